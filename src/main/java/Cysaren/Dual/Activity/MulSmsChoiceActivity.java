/*
 * Builds a two-page chooser screen. A ViewPager holds a contact-list fragment at index 0 and a
 * group-list fragment at index 1. The left and right tab layouts switch to those pages through
 * TabClickListener with the matching index. The count label and message input are static fields,
 * so they always hold the views of the most recently created instance.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.fragment.ContactListFragment;
import Cysaren.Dual.fragment.GroupListFragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MulSmsChoiceActivity extends FragmentActivity{
	LinearLayout leftLayout,rightLayout;
	ViewPager pager;
	public static TextView countView;
 	 public static EditText smsInput;
	private LinearLayout downLayout;
	int tabIndex = 0;
	private ArrayList fragments;
	/**
	 * Created during field initialisation with this, before onCreate runs. The same listener
	 * serves both the back image and the bottom layout.
	 */
	private View.OnClickListener  clickListener = new MulSmsChoiceClickListener(this);
	private ImageView backView;
	 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_mulsms);
        downLayout=(LinearLayout)findViewById(R.id.choice_mul_down);
        smsInput= (EditText) findViewById(R.id.mulsmsedit);
        countView=(TextView)findViewById(R.id.mul_count);
        leftLayout=(LinearLayout)findViewById(R.id.mul_left);
        rightLayout=(LinearLayout)findViewById(R.id.mul_right);
        backView =(ImageView) findViewById(R.id.mulsms_back);
        backView.setOnClickListener(clickListener);
       downLayout.setOnClickListener(clickListener);
        // The list is filled before the adapter is attached. Contact list first and group list
        // second matches the tab indices 0 and 1 given to the tab listeners below.
        fragments = new ArrayList();
        ContactListFragment listFragment=new ContactListFragment();
        GroupListFragment groupList=new GroupListFragment();
        fragments.add(listFragment);
        fragments.add(groupList);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new ChoicePagerAdapter(this, this.getSupportFragmentManager()));
		pager.setOnPageChangeListener(new ChoicePageChangeListener(this));
  		leftLayout.setOnClickListener(new TabClickListener(this, 0));
		rightLayout.setOnClickListener(new TabClickListener(this, 1));
    }
}
