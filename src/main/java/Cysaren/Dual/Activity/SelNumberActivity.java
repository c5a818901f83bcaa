/*
 * Shows three fixed numbers in a single-choice list with the first one checked, and hands the
 * back, OK and cancel views to SelNumberClickListener. Item clicks and item selections each show a
 * toast with the item's position.
 */
package Cysaren.Dual.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class SelNumberActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener  {
	private ArrayList numbers;

	private ArrayAdapter numberAdapter;
	private ListView numberList;
	private ImageView backImage;
	private TextView okText;
	private TextView cancelText;
	
	private View.OnClickListener  clickListener = new SelNumberClickListener (this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selnumber);

		numbers =new ArrayList();
		numbers.add("18000000001");
		numbers.add("15900000002");
		numbers.add("10900000003");

		backImage = (ImageView) findViewById(R.id.selnumber_back);
		okText = (TextView) findViewById(R.id.selnumber_ok);
		cancelText = (TextView) findViewById(R.id.selnumber_cancel);

		backImage.setOnClickListener(clickListener);
		okText.setOnClickListener(clickListener);
		cancelText.setOnClickListener(clickListener);
		
		numberAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice , numbers);
		numberList = (ListView)findViewById(R.id.selnumber_list);

		numberList.setAdapter(numberAdapter);
		
		numberList.setOnItemClickListener(this); 
		numberList.setOnItemSelectedListener(this); 

		numberList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);            //设置列表可以选择一项 
		// Checking an item only works after the choice mode is set, which is why this line comes
		// after setChoiceMode.
		numberList.setItemChecked(0, true);  
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Toast.makeText(SelNumberActivity.this, position+"er", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		Toast.makeText(SelNumberActivity.this, position+"yi", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
