/*
 * Plays one of six built-in clips through the Nokia Sound API and holds at most one Sound at a
 * time. playSound does nothing while muted. Otherwise it releases the previous clip, scales the
 * clip's volume percentage to a 0–255 gain, and plays the clip with a loop count of 1. A second
 * stop call does nothing.
 */
package sound;

import com.nokia.mid.sound.Sound;

public final class SoundPlayer
{
	private static final byte[][] soundData = new byte[][]
	{
		{2, 74, 58, 64, 4, 0, 43, 28, 81, -123, 32, -125, 112, 73, 72, 32, -36, 18, 82, 5, 32, -125, 108, 73, 70, 32, -36, 18, 82, 5, 32, 0},
		{2, 74, 58, 64, 4, 0, 35, 16, -126, 112, 45, 67, 84, 45, 67, 84, 45, 68, -109, -127, 90, 22, -127, 58, 16, 97, 10, 18, -127, 58, 0, 0},
		{2, 74, 58, 64, 4, 0, 13, 16, -126, 48, 49, 4, -111, -128, 0},
		{2, 74, 58, 64, 4, 0, 9, 28, -126, -108, 57, 64, 0},
		{2, 74, 58, 64, 4, 0, 37, 16, -126, -80, 52, -46, -80, 73, 86, -96, -44, 18, 73, -120, 57, 4, -110, -126, 13, 48, -85, 0, 0},
		{2, 74, 58, 64, 4, 0, 23, 16, -126, -44, 49, 2, -44, 49, 2, -44, 51, 67, -111, 73, 20, 0, 0}
	};
	private static final int[] volumes = new int[]{50, 50, 50, 50, 50, 50};
	private Sound sound;
	/**
	 * Starts muted, so playSound does nothing until setMuted(false).
	 */
	private boolean muted = true;

	public void setMuted(boolean muted)
	{
		this.muted = muted;
	}

	public final void playSound(int id)
	{
		if (this.muted)
		{
			return;
		}

		if (this.sound != null)
		{
			stop();
		}

		// id must be 0 to 5, since soundData and volumes are indexed in parallel; any other value
		// throws ArrayIndexOutOfBoundsException.
		byte[] soundBuffer = soundData[id];
		int volumePercent = volumes[id];
		// 50 percent gives 50 * 255 / 100 = 127 after integer division.
		int gainLevel = volumePercent * 255 / 100;
		this.sound = new Sound(soundBuffer, 1);

		this.sound.setGain(gainLevel);
		this.sound.play(1);
	}

	public final void stop()
	{
		if (this.sound != null)
		{
			this.sound.release();
			this.sound = null;
		}
	}
}
