/*
 * start opens a mono 16-bit microphone recorder at 8000 Hz. getAmplitude drains what is buffered
 * without blocking and scales the largest absolute sample. stop releases the recorder.
 * getAmplitude returns 0 until start is called, and repeated start or stop calls are ignored.
 */
package noise;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Microphone level: the peak of the samples recorded since the last reading, where 2700 counts as
 * 1, so silence reads 0 and a loud sound reads above 3.
 */
public class NoiseMeter {

	private static final int SAMPLE_RATE = 8000;
	private static final double PEAK_PER_UNIT = 2700.0;
	private AudioRecord recorder;
	private short[] buffer;

	public NoiseMeter(Context context) {
	}

	public void start() {
		if (recorder != null)
			return;
		int size = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		// getMinBufferSize counts bytes, and each 16-bit sample takes two, so this is the sample
		// count.
		buffer = new short[size / 2];
		recorder.startRecording();
	}

	public void stop() {
		if (recorder == null)
			return;
		recorder.stop();
		recorder.release();
		recorder = null;
	}

	public double getAmplitude() {
		if (recorder == null)
			return 0;
		int read = recorder.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
		int peak = 0;
		// A read of zero, or a negative error code, skips the loop and gives 0.
		for (int i = 0; i < read; i++)
			peak = Math.max(peak, Math.abs(buffer[i]));
		// For example, a peak of 30000 gives about 11.1 and a peak of 8000 about 2.96.
		return peak / PEAK_PER_UNIT;
	}
}
