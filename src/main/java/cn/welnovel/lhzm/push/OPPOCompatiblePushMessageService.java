/*
 * Receives OPPO compatible data messages, passes them to the base service with the application
 * context, and logs the message content.
 */
package cn.welnovel.lhzm.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.library.utils.LogUtil;

public class OPPOCompatiblePushMessageService extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        // Passes the application context rather than the service context to the base
        // implementation.
        super.processMessage(context.getApplicationContext(), dataMessage);
        LogUtil.e("OPPOCompatiblePushMessageService--content = " + dataMessage.getContent());
    }

}
