/*
 * Receives live video and audio from a P2P session on two background reader threads, video on PPCS
 * channel 1 and audio on channel 2. Each thread alternates between a 32-byte header read and a
 * payload read whose size the header supplies. Payloads go to the local recorder and then either
 * to hardware decoders, when setHardWareDecoder has supplied a TextureView, or to native software
 * decoders whose output is queued in lists that the listener renders. Every read adds its byte
 * count to the inherited bit-rate counter under lock_bitRate. Fatal read errors and unknown header
 * types call exceptionDisconnect, which stops both threads before the superclass handles the
 * disconnect.
 */
package cn.welnovel.lhzm.shangyun.api;

import android.view.TextureView;

import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.base.baserx.RxSchedulers;
import cn.welnovel.lhzm.bean.AudioData;
import cn.welnovel.lhzm.bean.FrameData;
import cn.welnovel.lhzm.bean.VideoData;
import cn.welnovel.lhzm.shangyun.hw.HardWareAudioDecoder;
import cn.welnovel.lhzm.shangyun.hw.HardWareVideoDecoder;
import cn.welnovel.lhzm.util.ListUtil;

import com.library.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.Packet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SYStreamMediaCamera extends SYCamera {
	/**
	 * Capacity of the video read buffer; a requested size larger than this makes the loop drop
	 * back to a header read.
	 */
	protected static final int FrameDataMaxSize = 400000;
	/**
	 * Size of the audio read buffer and of the software AAC output buffer.
	 */
	protected static final int AUDIO_BUF_SIZE = 4096;
	/**
	 * Both threads use this header size, so audio headers are also read as 32 bytes.
	 */
	private static final int VIDEO_HEADER_SIZE = 32;
	// ////////////////////////////////////////////////////////////Video/////////////////////////
	public ReceiveVideoDataThread threadReceiveVideoData = null;
	protected HardWareVideoDecoder iHardWareDecoder;

	private ReceiveAudioDataThread threadReceiveAudioData = null;
	protected HardWareAudioDecoder mHardWareAudioDecoder;//硬解码AAC数据的类
	protected TextureView mTextureView;
	protected boolean isPlayVideo = false;
	protected boolean isPlayAudio = true;

	private boolean isRelease = false;
	public boolean is30ACamera;


	/**
	 * The video thread uses hardware decoding only when this is true and both the video decoder
	 * and the TextureView are set; the audio thread needs just this flag and the audio decoder.
	 */
	boolean isHardWareDecoder = false;

	/**
	 * ppcsReadTimeOutNum counts video read timeouts only for 30A cameras and is reset by any
	 * non-timeout result.
	 */
	public int readVideoDataNum,ppcsReadTimeOutNum;

	public void release() {
		// Set before stopping, so a video thread that exits after this destroys its hardware
		// decoder instead of restarting it.
		isRelease = true;
		stopAVReceive("--release--");
		mTextureView = null;
		if (mHardWareAudioDecoder != null) {
			mHardWareAudioDecoder.setHardWareAudioCallBack(null);
			mHardWareAudioDecoder.release();
			mHardWareAudioDecoder = null;
		}
	}

	@Override
	public void exceptionDisconnect(String from) {
		// Stops both reader threads under this object's lock before the superclass runs; the
		// reader threads themselves call this on fatal read errors.
		syncStopAVReceive("--exceptionDisconnect--from = " + from);
		super.exceptionDisconnect(from);
	}

	/**
	 * Call before the receive threads start, because each thread's init decides from these fields
	 * whether to allocate software decoder buffers.
	 */
	public void setHardWareDecoder(TextureView mTextureView, HardWareAudioCallBack hardWareAudioCallBack) {
		isHardWareDecoder = true;
		this.mTextureView = mTextureView;
		iHardWareDecoder = new HardWareVideoDecoder(MyApplication.getApp());
		iHardWareDecoder.setTextureView(mTextureView);

		mHardWareAudioDecoder = new HardWareAudioDecoder();
		mHardWareAudioDecoder.setHardWareAudioCallBack(hardWareAudioCallBack);
		mHardWareAudioDecoder.initDecoder();
	}

	public synchronized boolean isRunningReceiveVideo() {
		return (threadReceiveVideoData != null);
	}

	public void stopAVReceive(String from) {
		Logger.d("SYCamera--stopAVReceive--from = " + from);
		stopReceiveVideoData();
		stopReceiveAudioData();
	}

	public synchronized void syncStopAVReceive(String from) {
		Logger.d("SYCamera--syncStopAVReceive--from = " + from);
		stopReceiveVideoData();
		stopReceiveAudioData();
	}

	// ////////////////////////////////////////////////////////////////////receive_video/////////////////////////////
	public void startReceiveVideoData() {
		Logger.d("SYCamera--startReceiveVideoData--threadReceiveVideoData = " + threadReceiveVideoData);
		if (threadReceiveVideoData == null) {
			threadReceiveVideoData = new ReceiveVideoDataThread();
			threadReceiveVideoData.start();
		}

		// Runs even when a thread already exists, so a repeated call only restarts the bit-rate
		// timer.
		startBitRateTime();
	}

	public void stopReceiveVideoData() {
		setPlayVideo(false);
		stopBitRateTime();

		if (threadReceiveVideoData != null) {
			// Clearing the flag lets the loop exit at its next check; interrupt plus a 300 ms join
			// bound the wait for a blocking read.
			threadReceiveVideoData.stopReceiveVideo();
			try {
				threadReceiveVideoData.interrupt();
				threadReceiveVideoData.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The native software decoder is closed here only if the thread has already ended; a
		// thread still running reaches its own exit cleanup.
		if (threadReceiveVideoData == null || !threadReceiveVideoData.isAlive()) {
			H264DecodeUtil.decodeClose();
		}
		// The reference is dropped even if the thread is still alive, so a later start can create
		// a new thread before the old one exits.
		threadReceiveVideoData = null;
	}
	
	public void setPlayVideo(boolean playVideo) {
		this.isPlayVideo = playVideo;
	}
	
	public boolean isPlayVideo() {
		return isPlayVideo;
	}
	
	/**
	 * Video reader loop: mIsReadHeader and mReadDataSize decide whether the next read is parsed as
	 * a header or handled as payload.
	 */
	public class ReceiveVideoDataThread extends Thread {

		protected int mReadDataSize, width, height;
		protected byte[] mReadBuffer;

		// yuv-420
		protected byte[] mYOutBuf, mUOutBuf, mVOutBuf;
		//硬解时不用使用此buffer,byteBuffer，目的节省内存
		protected ByteBuffer byteBuffer;
		protected byte[] IFrameBuffer;

		protected boolean mIsReceiveVideo = true, mIsReadHeader = true;
		protected byte[] frame_length, pic_width, pic_height;
		protected int mFrameType, mFrameSize;
		/**
		 * For cameras other than 30A this marks that firstIFrameCallback has fired for the first
		 * 0xF8 header; for 30A cameras it is only set.
		 */
		public boolean IFrameNumber = false;
		/**
		 * For 30A cameras firstIFrameCallback fires once after a render with a non-empty list; a
		 * failed software decode resets this so it can fire again.
		 */
		public boolean startRenderVideo = false;
		private Lock renderDataLock = new ReentrantLock(true);

		/**
		 * Decoded software frames for the listener; rendering in run and clearing in
		 * stopReceiveVideo both hold renderDataLock.
		 */
		protected List<VideoData> videoDataList = Collections.synchronizedList(new LinkedList<VideoData>());

		public ReceiveVideoDataThread() {

		}

		/**
		 * Only resets flags and queued frames; the thread notices mIsReceiveVideo at its next loop
		 * check.
		 */
		public synchronized void stopReceiveVideo() {
			readVideoDataNum = 0;
			IFrameNumber = false;
			mIsReceiveVideo = false;
			try {
				renderDataLock.lock();
				videoDataList.clear();
			} finally {
				renderDataLock.unlock();
			}
		}

		// 初始化
		private boolean init() {
			boolean isInitSuccess = true;
			frame_length = new byte[4];
			pic_width = new byte[2];
			pic_height = new byte[2];
			mReadBuffer = new byte[FrameDataMaxSize];

			IFrameNumber = false;
			readVideoDataNum = 0;

			// Software path: the direct buffer is handed to the native decoder, and Y, U and V
			// arrays sized for DECODE_BUF_WIDTH_HEIGHT luma bytes, a quarter each for chroma, are
			// filled from it.
			if (iHardWareDecoder == null || mTextureView == null || !isHardWareDecoder) {

				byteBuffer = ByteBuffer.allocateDirect(DECODE_BUF_SIZE);
				byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
				mYOutBuf = new byte[DECODE_BUF_WIDTH_HEIGHT];
				mUOutBuf = new byte[DECODE_BUF_WIDTH_HEIGHT / 4];
				mVOutBuf = new byte[DECODE_BUF_WIDTH_HEIGHT / 4];
				//软解需要判断解码器是否初始化成功
				int decodeRet = H264DecodeUtil.decodeInit(byteBuffer);
				// The native decoder reports success with 0; any other value ends the thread
				// before any read.
				isInitSuccess = (decodeRet == 0);

				if (!isInitSuccess) {
					H264DecodeUtil.decodeClose();
					byteBuffer.clear();
				}
			}
			return isInitSuccess;
		}

		@Override
		public void run() {
			if (!init()) {
				Logger.d("SYCamera--init---失败");
				return;
			}
			// Captured once for the exit cleanup; the per-frame decode choice re-checks the fields
			// each time.
			boolean isHardWareMode = iHardWareDecoder != null && mTextureView != null && isHardWareDecoder;
			mIsReadHeader = true;
			mIsReceiveVideo = true;
			mReadDataSize = VIDEO_HEADER_SIZE;
			int[] readLen = new int[1];
			while (mIsReceiveVideo) {
				try {
					// Rendering happens only in software mode, after a header has been parsed and
					// before its payload is read, with the list locked so stopReceiveVideo cannot
					// clear it mid-render.
					if (isPlayVideo && !mIsReadHeader && (iHardWareDecoder == null || mTextureView == null || !isHardWareDecoder) && (mListener != null)) {
						try {
							renderDataLock.lock();
							mListener.renderVideo(videoDataList);
							if (is30ACamera) {
								if (!ListUtil.isEmpty(videoDataList) && !startRenderVideo && mListener != null) {
									startRenderVideo = true;
									mListener.firstIFrameCallback();
								}
							}

						} catch (NullPointerException e) {
							e.printStackTrace();
							Logger.e("SYCamera", "--renderVideo--e = " + e.toString());
						}finally {
							renderDataLock.unlock();
						}
					}

					// A header-announced length beyond the buffer, or a timeout remainder plus 32
					// that exceeds it, falls back to a header read instead of overrunning.
					if (mReadDataSize > mReadBuffer.length) {
						LogUtil.e("SYCamera ReceiveVideoDataThread-: ReadSize cross the border");
						mReadDataSize = VIDEO_HEADER_SIZE;
						mIsReadHeader = true;
						continue;
					}

					// readLen[0] goes in as the requested byte count and is read back as the count
					// received, which is used even when the read times out.
					readLen[0] = mReadDataSize;
					int ret = PPCS_APIs.PPCS_Read(mHandleSessionID, (byte) 1, mReadBuffer, readLen, 2000);
					int readSize = readLen[0];
					lock_bitRate.lock();
					try {
						mBitRate += readSize;
					} finally {
						lock_bitRate.unlock();
					}
					Logger.d("SYCameraReceiveVideoDataThread ret:" + ret + ", bufferSize:" + mReadBuffer.length + ", readSize = " + readSize + " ,mIsReadHeader:" + mIsReadHeader);
					if (ret != 0) {
						LogUtil.e("PPCS_APIs ret:" + ret);
					}
					// -3: 读取超时
					if (ret >= 0 || ret == -3) {
						if (ret != -3) {
							ppcsReadTimeOutNum = 0;
							if (ret < 0) {
								mIsReadHeader = true;
								mReadDataSize = VIDEO_HEADER_SIZE;
								continue;
							}
							// parseVideoHeader sets mReadDataSize to the frame length, so the next
							// read fetches exactly that payload.
							if (mIsReadHeader) { // 读头
								mIsReadHeader = false;
								parseVideoHeader(mReadBuffer, readSize);
							} else { // 读数据
								// Reset before decoding, so the next read is a header whatever the
								// decoder does.
								mReadDataSize = VIDEO_HEADER_SIZE;
								mIsReadHeader = true;
								startRecording(mReadBuffer, readSize);
								// 硬解和软解
								if (iHardWareDecoder != null && mTextureView != null && isHardWareDecoder) {
									// The hardware path receives the raw payload wrapped in
									// FrameData; the software path decodes it and queues a
									// VideoData.
									iHardWareDecoder.sendData(new FrameData(mReadBuffer, readSize));
								} else {
									parseDecode(mReadBuffer, readSize);
								}
							}
						} else { // TIME_OUT
							if (is30ACamera) {
								ppcsReadTimeOutNum++;
							}

							// A timed-out plain header read is simply retried at 32 bytes.
							if (mReadDataSize == VIDEO_HEADER_SIZE) { // 读头
								mReadDataSize = VIDEO_HEADER_SIZE;
								mIsReadHeader = true;
							} else {
								int frameRemain = 0;
								// On a partial payload the next request is the remainder plus the
								// next header, in header mode, so parseVideoHeader finds the
								// header at the tail. Example: mFrameSize 1000 and 600 bytes
								// received give mFrameSize 400 and a 432-byte request whose header
								// starts at offset 400; those 400 payload bytes are not decoded.
								if (readSize < mFrameSize) { // 继续读这帧数据
									frameRemain = mFrameSize - readSize;
									mFrameSize = frameRemain;
									mReadDataSize = frameRemain + VIDEO_HEADER_SIZE;
									mIsReadHeader = true;
								} else if (readSize == mFrameSize) { // 这帧数据读完了，读下一帧头
									mReadDataSize = frameRemain + VIDEO_HEADER_SIZE;
									mIsReadHeader = true;
								} else {
									Logger.d("SYCameraReceiveVideoDataThread 超时");
									break;
								}
							}
						}
					} else {
						ppcsReadTimeOutNum = 0;
						// These three codes call exceptionDisconnect with distinct reasons; any
						// other negative code only logs before the loop ends.
						if (ret == -13) {
							Logger.e("SYCamera" + String.format("-%02d-Session Closed TimeOUT!!", 1));

							exceptionDisconnect("ERROR_PPCS_SESSION_CLOSED_TIMEOUT");
						} else if (ret == -12) {
							Logger.e("SYCamera" + String.format("-%02d-Remote site call close!!", 1));
							exceptionDisconnect("ERROR_PPCS_SESSION_CLOSED_REMOTE");
						} else if (ret == -20) {
							Logger.e("SYCamera" + String.format("-%02d-memory 被系統回收!!", 1));
							exceptionDisconnect("ERROR_PPCS_SESSION_CLOSED_INSUFFICIENT_MEMORY--VIDEO");
						}
						Logger.e("SYCamera" + String.format("-%02d-PPCS_Read sessionHandle=%d", 1, mHandleSessionID));
						break;
					}
				} catch (Exception e) {
					// Any exception from the loop body is swallowed, and the loop continues with
					// its current read state.
					continue;
				}
			}

			// 硬解和软解
			if (isHardWareMode && iHardWareDecoder != null) {
                iHardWareDecoder.hardwareDecoderRelease();
				if (!isRelease) {
					iHardWareDecoder.hardwareDecoderStart();
				} else {
					if(iHardWareDecoder != null) {
						iHardWareDecoder.setDestroy();
					}
					iHardWareDecoder = null;
				}
			} else {
				//软视频解码
				H264DecodeUtil.decodeClose();
			}

			if (byteBuffer != null) {
				byteBuffer.clear();
			}

		}

		private void parseVideoHeader(byte[] dataBuffer, int readSize) {
			// When readSize is 32 the header starts at 0; after a timeout the request was the
			// remainder plus 32, so the header is the last 32 bytes, e.g. readSize 432 gives index
			// 400.
			int index = Math.abs(readSize - VIDEO_HEADER_SIZE);
			// FC/F8
			byte[] frameType = new byte[3];
			// Byte 3 is the frame type: 0xF8 carries width, height, payload length and time; 0xF9
			// carries only length and time; any other value disconnects unless isUserCloseAVFrame
			// is set.
			mFrameType = dataBuffer[index + 3] & 0xFF;
			switch (mFrameType) {
				case 0xF8:
					System.arraycopy(dataBuffer, index + 8, pic_width, 0, pic_width.length);
					System.arraycopy(dataBuffer, index + 10, pic_height, 0, pic_height.length);

					System.arraycopy(dataBuffer, index + 20, frame_length, 0, frame_length.length);
					// Data Length
					width = Packet.byteArrayToShort_Little(pic_width, 0);
					height = Packet.byteArrayToShort_Little(pic_height, 0);
					// mReadDataSize sizes the next read; mFrameSize keeps the full length for
					// timeout bookkeeping.
					mReadDataSize = Packet.byteArrayToInt_Little(frame_length);
					mFrameSize = Packet.byteArrayToInt_Little(frame_length);
					byte[] sYTimeTemp = new byte[8]; // SY Time
					System.arraycopy(dataBuffer, index + 24, sYTimeTemp, 0, 8);
					long sYTime = Packet.byteArrayToLong_Little(sYTimeTemp, 0);

					Logger.d("SYCamera-width = " + width + ", height = " + height);
					if (mListener != null) {
						// Only the hardware path reports frame size to the listener; the software
						// path carries width and height in each VideoData.
						if (iHardWareDecoder != null && mTextureView != null && isHardWareDecoder) {
							mListener.changePlayFrameWH(width, height);
						}
					}
					SYLocalRecorderClient.getInstance().setVideoWith(width, height);
					if (!is30ACamera) {
						if (!IFrameNumber && mListener != null) {
							IFrameNumber = true;
							mListener.firstIFrameCallback();
						}
					} else {
						IFrameNumber = true;
					}
					break;
				case 0xF9:
					System.arraycopy(dataBuffer, index + 20, frame_length, 0, frame_length.length);
					mReadDataSize = Packet.byteArrayToInt_Little(frame_length);
					mFrameSize = Packet.byteArrayToInt_Little(frame_length);
					byte[] sYTimeTemp2 = new byte[8]; // SY Time
					System.arraycopy(dataBuffer, index + 24, sYTimeTemp2, 0, 8);
					long sYTime2 = Packet.byteArrayToLong_Little(sYTimeTemp2, 0);

					break;
				default:
					if (!isUserCloseAVFrame)
						exceptionDisconnect("parseVideoHeader--default");
					// An unknown type returns with mIsReadHeader already false, so the next read,
					// still sized as before, is handled as payload.
					return;
			}

			System.arraycopy(dataBuffer, index, frameType, 0, frameType.length);

		}

		// decode and render
		private void parseDecode(byte[] readBuffer, int readSize) {
			// Decodes only when the reported size fits within the buffer.
			if (readBuffer != null && readBuffer.length > 0 && readBuffer.length >= readSize) {
				int decodeRet = H264DecodeUtil.decode(readBuffer, readSize);
				Logger.d("SYCameraReceiveVideoDataThread parseDecode ," + "readBuffer:" + readBuffer.length
						+ " ,readSize:" + readSize + " decodeRet:" + decodeRet);
				if (decodeRet != -1) {
					if (byteBuffer == null) {
						return;
					}
					byteBuffer.clear();
					int limit = 0;

					// Plane sizes follow 4:2:0: for 640x480, Y takes 307200 bytes and U and V
					// 76800 each; a picture larger than mYOutBuf is dropped.
					limit = width * height;
					if (limit < 0)
						return;
					if (limit > mYOutBuf.length)
						return;
					// Each plane is copied only if enough bytes remain, since get advances the
					// position from the start set by clear.
					if (byteBuffer.remaining() >= limit) {
						if (mYOutBuf.length >= limit) {
							byteBuffer.get(mYOutBuf, 0, limit);
						}
					}

					if (byteBuffer.remaining() >= limit / 4) {
						if (mUOutBuf.length >= limit / 4) {
							byteBuffer.get(mUOutBuf, 0, limit / 4);
						}
					}

					if (byteBuffer.remaining() >= limit / 4) {
						if (mVOutBuf.length >= limit / 4) {
							byteBuffer.get(mVOutBuf, 0, limit / 4);
						}
					}

					VideoData videoData = new VideoData();
					videoData.setyVideoData(mYOutBuf);
					videoData.setuVideoData(mUOutBuf);
					videoData.setvVideoData(mVOutBuf);
					videoData.setFrameNumber(0);
					videoData.setWidth(width);
					videoData.setHeight(height);
					videoData.setSize(width * height * 3);
					if (videoData.getyVideoData() != null) {
						videoDataList.add(videoData);

						// Video playback switches on once two frames are queued;
						// stopReceiveVideoData switches it off.
						if (videoDataList.size() >= 2) {
							setPlayVideo(true);
						}
					}

				} else {
					startRenderVideo = false;
				}
			}
		}

		private void startRecording(byte[] readBuffer, int readSize) {

			// Only 0xF8 payloads replace the recorder's stored I-frame copy; every payload is
			// written while the recorder is recording.
			if (mFrameType == 0xF8) {
				if (readBuffer.length < readSize) {
					IFrameBuffer = new byte[readSize];
					System.arraycopy(readBuffer, 0, IFrameBuffer, 0, readBuffer.length);
				} else {
					IFrameBuffer = new byte[readSize];
					System.arraycopy(readBuffer, 0, IFrameBuffer, 0, IFrameBuffer.length);
				}
				SYLocalRecorderClient.getInstance().setIFrameBuffer(IFrameBuffer);
			}

			if (SYLocalRecorderClient.getInstance().isRecording()) {
				SYLocalRecorderClient.getInstance().writeFrameData(readBuffer, readSize);
			}
		}
	}



	// ////////////////////////////////////////////////////// audio///////////////////////////////
	public void startReceiveAudioData() {
		if (threadReceiveAudioData == null) {
			threadReceiveAudioData = new ReceiveAudioDataThread();
			threadReceiveAudioData.start();
		}
	}

	public void stopReceiveAudioData() {
		setPlayAudio(false);
		// Same bounded stop as video; no decoder is closed here because the audio thread releases
		// its AAC decoder when its loop ends.
		if (threadReceiveAudioData != null) {
			threadReceiveAudioData.stopReceiveAudio();
			try {
				threadReceiveAudioData.interrupt();
				threadReceiveAudioData.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		threadReceiveAudioData = null;
	}
	
	public void setPlayAudio(boolean playAudio) {
		this.isPlayAudio = playAudio;
	}
	
	public boolean isPlayAudio() {
		return isPlayAudio;
	}
	
	/**
	 * Audio reader using the same header and payload alternation as video, on channel 2, with 0xFA
	 * headers and a 4096-byte buffer.
	 */
	private class ReceiveAudioDataThread extends Thread {
		protected boolean mIsReceiveAudio = true, mIsReadAudioHeader = true;
		protected byte[] mReadAudioBuffer;
		protected byte[] frame_length;

		protected int mAudioFrameSize;

		protected int mReadAudioDataSize;
		protected ByteBuffer audioByteBuffer;
		protected byte[] audioOutBuf;

		/**
		 * Guards audioDataList between rendering in run and clearing in stopReceiveAudio.
		 */
		private Lock renderDataLock = new ReentrantLock(true);
		protected List<AudioData> audioDataList = Collections.synchronizedList(new LinkedList<AudioData>());

		public void stopReceiveAudio() {
			mIsReceiveAudio = false;
			try {
				renderDataLock.lock();
				audioDataList.clear();
			}finally {
				renderDataLock.unlock();
			}
		}

		private boolean init() {
			boolean isInitSuccess = true;
			frame_length = new byte[4];
			mReadAudioBuffer = new byte[AUDIO_BUF_SIZE];
			// Software path; success needs both native calls to return 1, unlike the video
			// decoder, which succeeds on 0.
			if (mHardWareAudioDecoder == null || !isHardWareDecoder) {
				audioByteBuffer = ByteBuffer.allocateDirect(AUDIO_BUF_SIZE);
				audioOutBuf = new byte[audioByteBuffer.capacity()];
				int initResult = AACDecodeUtil.aacDecodeInit(audioByteBuffer);
				int findResult = AACDecodeUtil.findAACDecoder();
				isInitSuccess = initResult == 1 && findResult == 1;
				if (!isInitSuccess) {
					AACDecodeUtil.releaseAcc("init");
					audioByteBuffer.clear();
				}
			}

			return isInitSuccess;
		}

		@Override
		public void run() {
			if (!init()) {
				Logger.d("SYCamera--init或者寻找解码器失败");
				return;
			}

			mIsReadAudioHeader = true;
			mIsReceiveAudio = true;
			mReadAudioDataSize = VIDEO_HEADER_SIZE;
			int[] readLen = new int[1];
			Logger.e("SYCamera--开始run--");
			while (mIsReceiveAudio) {

				// As with video, rendering happens only in software mode, between a header and its
				// payload.
				if (isPlayAudio && !mIsReadAudioHeader && (mHardWareAudioDecoder == null || !isHardWareDecoder)) {
					if (mListener != null) {
						try {
							renderDataLock.lock();
							mListener.renderAudio(audioDataList);
						} catch (NullPointerException e) {
							e.printStackTrace();
							Logger.e("SYCamera", "--HwRenderAudio--e = " + e.toString());
						}finally {
							renderDataLock.unlock();
						}
					}
				}

				// Rejects negative lengths as well as lengths over 4096 bytes.
				if (mReadAudioDataSize < 0 || mReadAudioDataSize > mReadAudioBuffer.length) {
					LogUtil.e("SYCamera ReceiveAudioDataThread-: ReadSize cross the border");
					mReadAudioDataSize = VIDEO_HEADER_SIZE;
					mIsReadAudioHeader = true;
					continue;
				}

				readLen[0] = mReadAudioDataSize;
				int ret = PPCS_APIs.PPCS_Read(mHandleSessionID, (byte) 2, mReadAudioBuffer, readLen, 2000);
				int readSize = readLen[0];
				lock_bitRate.lock();
				try {
					mBitRate += readSize;
				} finally {
					lock_bitRate.unlock();
				}
				// -3: 读取超时
				if (ret < 0 && ret != -3) {
					if (ret == -13) {
						Logger.v("SYCamera" + String.format("-%02d-Session Closed TimeOUT!!", 2));
						exceptionDisconnect("ERROR_PPCS_SESSION_CLOSED_TIMEOUT--AUDIO");
					} else if (ret == -12) {
						Logger.v("SYCamera" + String.format("-%02d-Remote site call close!!", 2));
						exceptionDisconnect("ERROR_PPCS_SESSION_CLOSED_REMOTE--AUDIO");
					} else if (ret == -20) {
						Logger.v("SYCamera" + String.format("-%02d-memory 被系統回收!!", 2));
						exceptionDisconnect("ERROR_PPCS_SESSION_CLOSED_INSUFFICIENT_MEMORY--AUDIO");
					}
					Logger.v("SYCamera" + String.format("-%02d-PPCS_Read sessionHandle=%d", 2, mHandleSessionID));
					break;
				}
				// Same timeout bookkeeping as the video loop, using mAudioFrameSize.
				if (ret == -3) {
					if (mReadAudioDataSize == VIDEO_HEADER_SIZE) { // 读头
						mReadAudioDataSize = VIDEO_HEADER_SIZE;
						mIsReadAudioHeader = true;
					} else {
						int frameRemain = 0;
						if (readSize < mAudioFrameSize) { // 继续读这帧数据
							frameRemain = mAudioFrameSize - readSize;
							mAudioFrameSize = frameRemain;
							mReadAudioDataSize = frameRemain + VIDEO_HEADER_SIZE;
							mIsReadAudioHeader = true;
						} else if (readSize == mAudioFrameSize) { // 这帧数据读完了，读下一帧头
							mReadAudioDataSize = frameRemain + VIDEO_HEADER_SIZE;
							mIsReadAudioHeader = true;
						} else {
							Logger.d("SYCameraReceiveVideoDataThread 超时");
							break;
						}
					}
				} else if (ret < 0) {
					mReadAudioDataSize = VIDEO_HEADER_SIZE;
					mIsReadAudioHeader = true;
				} else {
					if (mIsReadAudioHeader) {

						mIsReadAudioHeader = false;
						parseAudioHeader(mReadAudioBuffer, readSize);
					} else {

						mReadAudioDataSize = VIDEO_HEADER_SIZE;
						mIsReadAudioHeader = true;
						// 写本地的AAC音频到本地
						if (SYLocalRecorderClient.getInstance().isRecording() && readSize >= 7) {
							byte[] aacData = new byte[readSize - 7];
							System.arraycopy(mReadAudioBuffer, 7, aacData, 0, aacData.length);
							SYLocalRecorderClient.getInstance().writeListenData(aacData, aacData.length);
						}
						// Checked after the recorder write, so a stop requested meanwhile skips
						// decoding.
						if (!mIsReceiveAudio) {
							break;
						}
						if (mHardWareAudioDecoder != null && isHardWareDecoder) {
							mHardWareAudioDecoder.decode(mReadAudioBuffer, 0, readSize);
						} else {
							//软音频解码
							parseDecode(mReadAudioBuffer, readSize);
						}
					}

				}
			}
			mIsReadAudioHeader = true;
			// The software AAC decoder is released only in software mode, but the listener is
			// notified in either mode.
			if (mHardWareAudioDecoder == null || !isHardWareDecoder) {
				AACDecodeUtil.releaseAcc("while");
			}
			if (audioByteBuffer != null) {
				audioByteBuffer.clear();
			}
			if (mListener != null) {
				mListener.releaseAacSuccess();
			}
		}

		private void parseAudioHeader(byte[] dataBuffer, int readSize) {

			// Same offset rule as the video header; the type must be 0xFA, and the 4-byte
			// little-endian payload length is at offset 8.
			int index = Math.abs(readSize - VIDEO_HEADER_SIZE);
			byte frameType = dataBuffer[index + 3];

			int audioType = frameType & 0xFF;

			switch (audioType) {
				case 0xFA:
					System.arraycopy(dataBuffer, index + 8, frame_length, 0, frame_length.length);

					mReadAudioDataSize = Packet.byteArrayToInt_Little(frame_length);
					mAudioFrameSize = Packet.byteArrayToInt_Little(frame_length);
					break;
				default:
					if (!isUserCloseAVFrame)
						exceptionDisconnect("parseAudioHeader--default");
					return;
			}
		}

		private void parseDecode(byte[] readBuffer, int readSize) {
			if (readBuffer != null && readBuffer.length != 0 && readSize != 0) {
				int frameNumber = AACDecodeUtil.aacDecode(readBuffer, readSize);
				// -1 means failure; any other value is stored as the frame number.
				if (frameNumber != -1) {
					if (audioByteBuffer == null) {
						return;
					}
					audioByteBuffer.clear();
					// Copies the whole 4096-byte output buffer, whatever amount the decoder
					// produced.
					audioByteBuffer.get(audioOutBuf, 0, audioOutBuf.length);
					AudioData audioData = new AudioData();
					audioData.setAudioData(audioOutBuf);
					audioData.setFrameNumber(frameNumber);
					if (audioData.getAudioData() != null) {
						// Keeps at most 10 entries: at 10 or more, the oldest are removed until 9
						// remain and then the new one is added, so 10 becomes 9 and then 10.
						if (audioDataList.size() < 10) {
							audioDataList.add(audioData);
						} else {
							do {
								audioDataList.remove(0);
							}
							while (audioDataList.size() >= 10);
							audioDataList.add(audioData);
						}
					}
				}
			}
		}
	}

	public interface ParseBufferListener {
		void buffer(int index);
	}

	// Clear Buffer
	public Observable<Boolean> clearBuffer() {
		// Runs on an io thread and returns false for a negative session handle; otherwise it is
		// true only if clearBuffer(1) and clearBuffer(2) both return true, and clearBuffer(2) is
		// skipped when clearBuffer(1) fails. The result goes through the RxSchedulers helper with
		// the Android main-thread scheduler.
		return Observable.just("clearBuffer").observeOn(Schedulers.io()).map(new Func1<String, Boolean>() {
			@Override
			public Boolean call(String s) {
					if (mHandleSessionID < 0)
						return false;
					if (clearBuffer(1) && clearBuffer(2)) {
						return true;
					}

				return false;
			}
		}).compose(RxSchedulers.<Boolean> rxSchedulerHelper(AndroidSchedulers.mainThread()));
	}
}
