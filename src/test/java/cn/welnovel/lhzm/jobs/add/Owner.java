package cn.welnovel.lhzm.jobs.add;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.cyvelia.localwifilib.LocalWifiService;
import com.library.http.Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.jobs.account.Phone;
import standin.cloud.CloudServer;

/** A user registered and logged in on the app's own screens; the home screen chooses the family. */
final class Owner {
    private Owner() {
    }

    static String login(CloudServer cloud, String account) {
        // A phone binds the app's LAN service; Robolectric hands a null binder unless given the service.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalWifiService.class),
                Robolectric.buildService(LocalWifiService.class).create().get().onBind(null));
        Phone.register(cloud, account, "secret1").settle(1000);
        shadowOf(app).clearNextStartedActivities();
        return Http.getUserCode();
    }

    /** The first grouping of the given grade (1 family, 2 room) other than the default one when a room. */
    static MeshFamilyRoomGroupInfo.ResultBean family(int grade) throws Exception {
        MeshFamilyRoomGroupInfo groups = Http.http.createApi(RequestApi.class).appWx_getUserGroupList(Http.getUserCode()).execute().body().model;
        for (MeshFamilyRoomGroupInfo.ResultBean g : groups.getUserGroupingList())
            if (g.getGrade() == grade && (grade == 1 || g.getIsDefault() == 0)) return g;
        return null;
    }

    /** Devices the maker built, added to the user, as the add path's lookup (returnDeviceInfo) answers them. */
    static ArrayList<DevicelightInfo.ResultBean> added(String... codes) throws Exception {
        DeviceApi api = Http.http.createApi(DeviceApi.class);
        for (String c : codes) api.addWifiDevice(Http.getUserCode(), c, null).execute();
        return api.returnDeviceInfo(null, 3, String.join(",", codes), Http.getUserCode()).execute().body().model.getResult();
    }
}
