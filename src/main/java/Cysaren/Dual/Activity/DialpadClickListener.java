/*
 * Dispatches every dialpad button click by view id. Digit, star and pound keys only choose a
 * character, and the shared tail of onClick appends it to dialInput, refreshes the network-state
 * view and moves the cursor to the end. The call and secret buttons normalize the typed number,
 * strip or add the access-number gateway prefix, and clear the input after a successful
 * dialNumber. The remaining keys open the SMS screen or system settings, or show the service-call
 * dialog. Cases that return early skip the shared tail.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 函数职责: 拨号盘按钮点击监听器，处理所有拨号盘按钮的点击事件
 * 作用: 处理数字输入（0-9、*、#）、删除、主号拨打、服务号前缀拨打、短信发送、打开系统设置
 */
final class DialpadClickListener implements View.OnClickListener {
    final RecordActivity activity;

    DialpadClickListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Stays empty for every non-digit key, so the shared tail appends nothing and only
        // refreshes the view and cursor.
        String digit = "";
        switch (v.getId()) {
            case R.id.one:
                digit = "1";
                break;
            case R.id.two:
                digit = "2";
                break;
            case R.id.three:
                digit = "3";
                break;
            case R.id.four:
                digit = "4";
                break;
            case R.id.five:
                digit = "5";
                break;
            case R.id.six:
                digit = "6";
                break;
            case R.id.seven:
                digit = "7";
                break;
            case R.id.eight:
                digit = "8";
                break;
            case R.id.nine:
                digit = "9";
                break;
            case R.id.star:
                digit = "*";
                break;
            case R.id.zero:
                digit = "0";
                break;
            case R.id.pound:
                digit = "#";
                break;
            case R.id.deleteButton:
                // Delete falls through to the tail, which appends the empty string after
                // deleteLastDigit has trimmed the input.
                RecordActivity.deleteLastDigit(this.activity);
                break;
            case R.id.call:
                try {
                    String inputNumber = this.activity.dialInput.getText().toString().trim();
                    if (inputNumber.length() > 0) {
                        String normalized = DualUtil.normalizePhoneNumber(inputNumber);
                        // A number equal to accessNo is dialed as is; any other gateway address
                        // goes through stripGatewayPrefix, so the call button dials the number
                        // without the access prefix.
                        if (!normalized.equals(this.activity.accessNo) && DualUtil.isGatewayAddress(this.activity.accessNo, normalized)) {
                            normalized = DualUtil.stripGatewayPrefix(this.activity.accessNo, normalized);
                        }
                        // On success the input is cleared before the tail runs, so the tail
                        // appends "" to an empty field.
                        if (this.activity.dialNumber(normalized)) {
                            this.activity.dialInput.setText("");
                            break;
                        }
                    } else {
                        // Empty input shows a toast and returns, which skips the tail's view
                        // refresh and cursor move.
                        Toast.makeText(this.activity, "请输入号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    // Failures while reading or dialing are only logged; the break still lets the
                    // tail run.
                    e.printStackTrace();
                    break;
                }
                break;
            case R.id.secret: {
                // The secret button is ignored entirely, including the tail, unless OauSuc is 1
                // and getAccessNo returns a non-empty value.
                int oauthResult = PrefUtil.getInt(this.activity, "OauSuc");
                String accessNum = this.activity.getAccessNo();
                if (oauthResult == 1 && !TextUtils.isEmpty(accessNum)) {
                    try {
                        String inputNumber = this.activity.dialInput.getText().toString().trim();
                        if (inputNumber.length() <= 0) {
                            Toast.makeText(this.activity, "请输入号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String normalized = DualUtil.normalizePhoneNumber(inputNumber);
                        // Typing the access number itself asks for confirmation first;
                        // DialConfirmListener then dials it and clears the input, and the early
                        // return skips the tail.
                        if (normalized.equals(this.activity.accessNo)) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
                            dialog.setTitle("提示：");
                            dialog.setMessage("确定拨打" + this.activity.accessNo + "服务号？");
                            dialog.setPositiveButton("拨打", new DialConfirmListener(this));
                            dialog.setNegativeButton("取消", new DialCancelListener(this));
                            dialog.create().show();
                            return;
                        }
                        // Example: with accessNo "A" and input "5" that is not a gateway address,
                        // finalNumber is "A5"; a gateway address is passed through
                        // stripGatewayPrefix before A is prepended.
                        String finalNumber = DualUtil.isGatewayAddress(this.activity.accessNo, normalized) ? this.activity.accessNo + DualUtil.stripGatewayPrefix(this.activity.accessNo, normalized) : this.activity.accessNo + normalized;
                        if (this.activity.dialNumber(finalNumber)) {
                            this.activity.dialInput.setText("");
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    return;
                }
                break;
            }
            case R.id.cord:
                try {
                    String inputNumber = this.activity.dialInput.getText().toString().trim();
                    // The raw trimmed input, even when empty, is passed to MulSmsActivity as both
                    // the Name and the Number extra.
                    Intent smsIntent = new Intent(this.activity, MulSmsActivity.class);
                    smsIntent.putExtra("Name", inputNumber);
                    smsIntent.putExtra("Number", inputNumber);
                    this.activity.startActivity(smsIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.main_net_state:
                // Opens the system settings screen through its action string rather than a
                // constant.
                Intent intent = new Intent("android.settings.SETTINGS");
                this.activity.startActivity(intent);
                break;
            case R.id.record_head_layout:
                // Uses the same OauSuc check as the secret button, but tests the accessNo field
                // instead of getAccessNo().
                if (PrefUtil.getInt(this.activity, "OauSuc") == 1 && !TextUtils.isEmpty(this.activity.accessNo)) {
                    RecordActivity.showCallServiceDialog(this.activity);
                    break;
                }
                break;
        }
        // Shared tail for every case that breaks instead of returning; for a digit key it appends
        // the character, so "12" plus key 3 gives "123".
        this.activity.dialInput.setText(this.activity.dialInput.getText().toString() + digit);
        this.activity.updateNetStateView();
        RecordActivity.moveCursorToEnd(this.activity);
    }
}
