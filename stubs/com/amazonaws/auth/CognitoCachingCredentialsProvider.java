// Stand-in for the AWS SDK (com.amazonaws.auth) for this app: the Cognito identity pool the IoT link signs in with;
// the stand-in broker (standin.iot.ShadowBroker) takes any pool.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    final String identityPoolId;
    final Regions region;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
        this.region = region;
    }
}
