// Replacement of the m3u8 downloader (com.hdl.m3u8) for this app: the loopback port cached playlists are played from.
package com.hdl.m3u8;

public class M3u8Constant {
    public static final int PORT = 8686;
}
