/*
 * Decodes H.264 frames onto a TextureView with MediaCodec. Producers call sendData, which fills a
 * bounded queue. A single worker thread takes each frame, feeds it to the codec and renders any
 * ready output straight to the view's surface. Starting needs the TextureView set and its
 * SurfaceTexture available: setTextureView tries at once, and hardwareDecoderStart can be called
 * again later. running gates the worker loop, destroyed turns queueing and starting into no-ops,
 * and start and release are synchronized so they never overlap.
 */
package cn.welnovel.lhzm.shangyun.hw;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import android.view.TextureView;

import cn.welnovel.lhzm.bean.FrameData;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hardware decoding of the camera's H.264 stream straight onto a TextureView: frames are queued
 * by sendData and decoded by a worker thread started with hardwareDecoderStart.
 */
public class HardWareVideoDecoder {
    private static final String TAG = "HardWareVideoDecoder";
    private static final long TIMEOUT_US = 10000;
    /**
     * Holds at most 60 frames. When it is full, sendData evicts the oldest frame, so a 61st frame
     * pushes out the first.
     */
    private final LinkedBlockingQueue<FrameData> frames = new LinkedBlockingQueue<>(60);
    private TextureView textureView;
    private MediaCodec codec;
    private Surface surface;
    private Thread worker;
    /**
     * volatile so that the worker thread sees release clear this flag without holding the lock.
     */
    private volatile boolean running;
    private volatile boolean destroyed;

    /** The picture goes to the TextureView set later, so the context is not kept. */
    public HardWareVideoDecoder(Context context) {
    }

    /**
     * When the texture is not yet available, this start attempt returns quietly and needs another
     * hardwareDecoderStart later.
     */
    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
        hardwareDecoderStart();
    }

    /** Queues a frame; the oldest is dropped when the decoder falls behind. */
    public void sendData(FrameData frameData) {
        if (destroyed) return;
        // Dropping the head of the queue and retrying keeps the newest frames. If another producer
        // fills the freed slot first, the second offer fails and this frame is lost.
        if (!frames.offer(frameData)) {
            frames.poll();
            frames.offer(frameData);
        }
    }

    public synchronized void hardwareDecoderStart() {
        // Returning while running is true prevents a second codec and worker from being created.
        if (destroyed || running || textureView == null || !textureView.isAvailable()) return;
        SurfaceTexture texture = textureView.getSurfaceTexture();
        try {
            codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            surface = new Surface(texture);
            // The 1280x720 size is only the initial configuration. Because a surface is passed,
            // decoded pictures are rendered to the TextureView instead of being returned as
            // buffers.
            codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720), surface, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            // A failed start releases whatever was created and leaves running false, so a later
            // call can retry from a clean state.
            Logger.e(TAG + " start failed " + e);
            if (codec != null) codec.release();
            codec = null;
            if (surface != null) surface.release();
            surface = null;
            return;
        }
        // running is set before the worker starts so that its loop does not exit at once.
        running = true;
        worker = new Thread(this::decodeLoop, TAG);
        worker.start();
    }

    private void decodeLoop() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            try {
                // take blocks until a frame arrives. The interrupt sent by hardwareDecoderRelease
                // wakes it and ends the loop.
                FrameData frame = frames.take();
                // When no input buffer frees up within 10 ms, the frame is dropped rather than
                // requeued.
                int in = codec.dequeueInputBuffer(TIMEOUT_US);
                if (in >= 0) {
                    ByteBuffer input = codec.getInputBuffer(in);
                    input.clear();
                    input.put(frame.getReadBuffer(), 0, frame.getReadSize());
                    codec.queueInputBuffer(in, 0, frame.getReadSize(), System.nanoTime() / 1000, 0);
                }
                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                // At most one output buffer is released per input frame, and passing true renders
                // it to the surface.
                if (out >= 0) codec.releaseOutputBuffer(out, true);
            } catch (InterruptedException | RuntimeException e) {
                // Either an interrupt or a codec error from a stopped or released codec ends the
                // worker.
                break;
            }
        }
    }

    /** Stops decoding and frees the codec; hardwareDecoderStart can start again. */
    public synchronized void hardwareDecoderRelease() {
        // The flag is cleared and the worker interrupted before the codec stops. Release does not
        // wait for the worker, which ends by itself when it next checks the flag or hits an
        // exception.
        running = false;
        if (worker != null) worker.interrupt();
        worker = null;
        // Clearing the queue keeps a restart from decoding frames queued before this release.
        frames.clear();
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
            codec = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /** Final release: later frames and starts are ignored. */
    public void setDestroy() {
        // destroyed is set first, so concurrent sendData and start calls bail out before the
        // release below runs.
        destroyed = true;
        hardwareDecoderRelease();
        // Dropping the view also makes any later hardwareDecoderStart return at its guard.
        textureView = null;
    }
}
