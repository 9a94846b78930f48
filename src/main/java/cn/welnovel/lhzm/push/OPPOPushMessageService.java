/*
 * Receives OPPO data messages, runs the base processing with the given context, then logs the
 * message content.
 */
package cn.welnovel.lhzm.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.library.utils.LogUtil;

public class OPPOPushMessageService extends DataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        LogUtil.e("OPPOPushMessageService--content--" + dataMessage.getContent());
    }
}
