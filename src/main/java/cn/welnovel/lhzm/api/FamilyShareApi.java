package cn.welnovel.lhzm.api;

import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.FamilyShareOrFriendMassage;

import com.library.http.Http;
import com.library.http.JsonResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Family-sharing invitations as the invited user sees them.
 */
public interface FamilyShareApi {

    @FormUrlEncoded
    @POST(Http.getFamilyShareMessageList)
    Call<JsonResult<FamilyShareOrFriendMassage>> getFamilyShareMessageList(@Field("userCode") String userCode, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST(Http.deleteFamilyShareMessage)
    Call<JsonResult<EmptyInfo>> deleteFamilyShareMessage(@Field("messageId") int messageId);

    @FormUrlEncoded
    @POST(Http.refuseFamilyShare)
    Call<JsonResult<EmptyInfo>> refuseFamilyShare(@Field("shareMessageId") int shareMessageId);
}
