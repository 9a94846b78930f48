// Stand-in for the CS2 PPCS P2P SDK (com.p2p.pppp_api.PPCS_APIs) for this app: sessions to stand-in cameras
// (standin.camera.P2pCameraDevice) by DID, over in-process channels. Channel 0 carries commands and
// echoes, 1 and 2 the video (15 frames a second while opened; the camera stops sending once 64 KB wait unread) and (empty) audio streams, 3 the talk audio. Error codes as the app reads them:
// -1 not initialized, -3 time-out, -6 device offline, -11 invalid session, -14 closed by the app's own call.
package com.p2p.pppp_api;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.camera.P2pCameraDevice;
import standin.camera.StandinCameras;

public class PPCS_APIs {
    private static volatile boolean initialized;
    private static final AtomicInteger NEXT = new AtomicInteger();
    private static final Map<Integer, Session> SESSIONS = new ConcurrentHashMap<>();

    private static class Session {
        final P2pCameraDevice camera;
        final ByteArrayOutputStream[] toApp = new ByteArrayOutputStream[8];
        boolean closed;
        boolean streaming;

        Session(P2pCameraDevice camera) {
            this.camera = camera;
            for (int i = 0; i < toApp.length; i++) toApp[i] = new ByteArrayOutputStream();
        }
    }

    public static int PPCS_Initialize(byte[] initString) {
        initialized = true;
        return 0;
    }

    public static int PPCS_DeInitialize() {
        initialized = false;
        for (Integer h : SESSIONS.keySet()) PPCS_ForceClose(h);
        return 0;
    }

    /** Only this machine is reachable: no internet, no P2P server. */
    public static int PPCS_NetworkDetect(st_PPCS_NetInfo info, int udpPort) {
        info.myLanIP = "127.0.0.1";
        info.natType = 0;
        return initialized ? 0 : -1;
    }

    public static int PPCS_Connect(String did, byte enableLanSearch, int udpPort) {
        P2pCameraDevice camera = StandinCameras.p2p(did);
        if (!camera.online) return -6;
        int handle = NEXT.getAndIncrement();
        SESSIONS.put(handle, new Session(camera));
        return handle;
    }

    public static int PPCS_Connect_Break() {
        return 0;
    }

    public static int PPCS_Check(int handle, st_PPCS_Session info) {
        Session s = SESSIONS.get(handle);
        if (s == null) return -11;
        if (s.closed) return -14;
        info.mode = 0; // direct on the LAN
        info.myLocalIP = "127.0.0.1";
        info.remoteIP = "127.0.0.1";
        info.myWanIP = "127.0.0.1";
        return 0;
    }

    public static int PPCS_ForceClose(int handle) {
        Session s = SESSIONS.remove(handle);
        if (s == null) return -11;
        synchronized (s) {
            s.closed = true;
            s.notifyAll();
        }
        return 0;
    }

    /** Nothing waits to be sent; readSize gets the bytes waiting to be read. */
    public static int PPCS_Check_Buffer(int handle, byte channel, int[] writeSize, int[] readSize) {
        Session s = SESSIONS.get(handle);
        if (s == null) return -11;
        synchronized (s) {
            if (s.closed) return -14;
            if (writeSize != null) writeSize[0] = 0;
            if (readSize != null) readSize[0] = s.toApp[channel].size();
        }
        return 0;
    }

    public static int PPCS_Write(int handle, byte channel, byte[] data, int size) {
        Session s = SESSIONS.get(handle);
        if (s == null) return -11;
        byte[] packet = java.util.Arrays.copyOf(data, size);
        if (channel == 3) {
            s.camera.acceptTalkAudio(size);
            return size;
        }
        if (channel != 0) return size;
        byte[] echo = s.camera.answer(packet);
        Boolean video = s.camera.videoOpened(packet);
        synchronized (s) {
            if (s.closed) return -14;
            if (echo != null) s.toApp[0].write(echo, 0, echo.length);
            if (video != null && video != s.streaming) {
                s.streaming = video;
                if (video) stream(s);
            }
            s.notifyAll();
        }
        return size;
    }

    /** The camera's video sender: a frame each 66 ms on channel 1 while the stream is open and the session lives. */
    private static void stream(Session s) {
        Thread sender = new Thread(() -> {
            while (true) {
                byte[] frame = s.camera.frame();
                synchronized (s) {
                    if (s.closed || !s.streaming) return;
                    if (s.toApp[1].size() >= 64 * 1024) {
                        s.streaming = false;
                        return;
                    }
                    s.toApp[1].write(frame, 0, frame.length);
                    s.notifyAll();
                }
                try {
                    Thread.sleep(66);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "standin-camera-video");
        sender.setDaemon(true);
        sender.start();
    }

    /**
     * Reads size[0] bytes within the time-out; on time-out size[0] is what was read and -3 is returned; a session the
     * app closes (PPCS_ForceClose) while the read waits gives -14. The read blocks as the SDK's native one does: an
     * interrupt of the reading thread does not end it, and stays set for the thread once the read returns.
     */
    public static int PPCS_Read(int handle, byte channel, byte[] buf, int[] size, int timeoutMs) {
        Session s = SESSIONS.get(handle);
        if (s == null) return -11;
        long end = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        synchronized (s) {
            ByteArrayOutputStream q = s.toApp[channel];
            while (!s.closed && q.size() < size[0]) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) break;
                try {
                    s.wait(left);
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) Thread.currentThread().interrupt();
            if (s.closed) return -14;
            byte[] all = q.toByteArray();
            int n = Math.min(all.length, size[0]);
            System.arraycopy(all, 0, buf, 0, n);
            q.reset();
            q.write(all, n, all.length - n);
            boolean full = n == size[0];
            size[0] = n;
            return full ? 0 : -3;
        }
    }
}
