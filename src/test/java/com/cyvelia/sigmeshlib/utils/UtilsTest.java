package com.cyvelia.sigmeshlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A family's mesh network is uploaded only under its owner: the first provisioner's user code. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void ownerIsTheFirstProvisioner() {
        String network = "{\"provisioners\":[{\"userCode\":\"owner\"},{\"userCode\":\"guest\"}],\"nodes\":[]}";
        assertEquals("owner", Utils.obtain(network));
        assertNull(Utils.obtain("{\"provisioners\":[]}"));
    }
}
