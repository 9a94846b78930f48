// Replacement of ImageSelector (com.yuyh.library.imgsel) for this app: the shared list of picked image paths.
package com.yuyh.library.imgsel.common;

import java.util.ArrayList;

public class Constant {
    public static ArrayList<String> imageList = new ArrayList<>();
}
