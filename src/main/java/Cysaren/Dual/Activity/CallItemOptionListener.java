/*
 * Acts on the three-item call menu shown for a non-service number in the record list: item 0 dials
 * the number itself, item 1 dials it behind the access number, and item 2 closes the menu. Both
 * dialing branches normalize the number first and run stripGatewayPrefix when the number is
 * already a gateway address.
 */
package Cysaren.Dual.Activity;

import Cysaren.Dual.Util.DualUtil;
import Cysaren.Dual.Util.PrefUtil;

import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 函数职责: 电话拨打选项对话框监听器（主号拨打/加服务号前缀拨打/取消）
 * 作用: 根据用户选择的拨打方式调用 dialNumber
 */
final class CallItemOptionListener implements DialogInterface.OnClickListener {
    final RecordNameClickListener listener;
    private final String number;

    CallItemOptionListener(RecordNameClickListener listener, final String number) {
        this.listener = listener;
        this.number = number;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                String normalized = DualUtil.normalizePhoneNumber(this.number);
                // Item 0 strips the gateway prefix only when the stored OauSuc value is 1, an
                // access number is available and the number is a gateway address; otherwise the
                // normalized number is dialed unchanged.
                int oauthResult = PrefUtil.getInt(this.listener.adapter.activity, "OauSuc");
                String accessNum = this.listener.adapter.activity.getAccessNo();
                String finalNumberMain = (oauthResult != 1 || TextUtils.isEmpty(accessNum) || !DualUtil.isGatewayAddress(this.listener.adapter.activity.accessNo, normalized)) ? normalized : DualUtil.stripGatewayPrefix(this.listener.adapter.activity.accessNo, normalized);
                this.listener.adapter.activity.dialNumber(finalNumberMain);
                break;
            }

            case 1: {
                int oauthResult = PrefUtil.getInt(this.listener.adapter.activity, "OauSuc");
                String accessNum = this.listener.adapter.activity.getAccessNo();
                // Item 1 does nothing unless OauSuc is 1 and getAccessNo returns a non-empty
                // value, and in that case no call is placed.
                if (oauthResult == 1 && !TextUtils.isEmpty(accessNum)) {
                    String normalized = DualUtil.normalizePhoneNumber(this.number);
                    // The emptiness check uses getAccessNo(), while the number is built from the
                    // accessNo field. Example: with accessNo "A" and a normalized number "5" that
                    // is not a gateway address, "A5" is dialed; a gateway address is passed
                    // through stripGatewayPrefix before A is prepended.
                    this.listener.adapter.activity.dialNumber(DualUtil.isGatewayAddress(this.listener.adapter.activity.accessNo, normalized) ? this.listener.adapter.activity.accessNo + DualUtil.stripGatewayPrefix(this.listener.adapter.activity.accessNo, normalized) : this.listener.adapter.activity.accessNo + normalized);
                    break;
                }
                break;
            }

            case 2:
                dialog.dismiss();
                break;
        }
    }
}
