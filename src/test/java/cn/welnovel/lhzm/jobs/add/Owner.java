package cn.welnovel.lhzm.jobs.add;

import com.library.http.Http;

import java.util.ArrayList;

import cn.welnovel.lhzm.api.AuthApi;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelightInfo;
import cn.welnovel.lhzm.bean.LoginInfo;
import cn.welnovel.lhzm.bean.MeshFamilyRoomGroupInfo;
import cn.welnovel.lhzm.bean.UserDetailInfo;
import cn.welnovel.lhzm.db.FamilyRoomInfo;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.cloud.CloudServer;

/** A user registered and logged in on the cloud stand-in the way LoginActivity does, with the home family chosen. */
final class Owner {
    private Owner() {
    }

    static String login(CloudServer cloud, String account) throws Exception {
        AuthApi auth = Http.http.createApi(AuthApi.class);
        auth.getValidateCode(1, "en", account, null, "US").execute();
        auth.toRegister(account, "secret1", cloud.lastCode(account), "US").execute();
        LoginInfo login = auth.userLogin(account, "secret1", "US").execute().body().model;
        Http.user_token = login.getToken();
        Http.user_code = login.getUserCode();
        UserDetailInfo info = auth.getUserInfo(login.getUserCode()).execute().body().model;
        HomeUtil.saveUserInfo(login.getToken(), info.getUserInfo());
        FamilyRoomInfo family = new FamilyRoomInfo();
        family.setCode(family(1).getCode());
        MyApplication.getApp().setFamilyRoomInfo(family);
        return login.getUserCode();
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
