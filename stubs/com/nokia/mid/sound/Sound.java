package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound, which the phone supplies and no registry serves: it takes
 * the calls sound.SoundPlayer makes and plays no audio.
 */
public class Sound
{
    public Sound(byte[] data, int type)
    {
    }

    public void setGain(int gain)
    {
    }

    public void play(int loop)
    {
    }

    public void release()
    {
    }
}
