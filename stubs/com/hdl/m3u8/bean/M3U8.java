// Replacement of the m3u8 downloader (com.hdl.m3u8) for this app: a downloaded playlist (the app only names the type).
package com.hdl.m3u8.bean;

public class M3U8 {
}
