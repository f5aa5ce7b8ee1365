package com.nortarex.zombiepaddle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

/*
 * Manages audio and music playing
 */
public class Audio {
    /**
     * Every file in this folder is loaded as a Sound, so only sound effects belong here.
     */
    private static String AUDIOPATH =  "data/audio";

    private int musicFadeLength = 60;

    ArrayList<String> musicFileList = new ArrayList<String>();
    ArrayList<String> soundFileList = new ArrayList<String>();
    ArrayList<Sound> soundEffectList = new ArrayList<Sound>();

    Music musicTrack;
    private float musicVolume;
    private float musicTargetVolume;
    private int fadeTracker;
    private String currMusicTrack;

    boolean fadingMusic;
    private float musicVolumeDiff;

    private boolean isSoundOn;

    ZombiePaddle zombiePaddle;

    public Audio(ZombiePaddle zombiePaddle, boolean startAudioPref) {
        this.zombiePaddle = zombiePaddle;
        this.isSoundOn = startAudioPref;

        fadingMusic = false;

        setupSoundLists();
        setupMusicTrackList();
    }

    /**
     * soundFileList and soundEffectList are filled in the same order, so an index found in one
     * selects the matching Sound in the other.
     */
    private void setupSoundLists() {
        //Load all files in the folder and put them in an iterable list
        FileHandle audioDirectory = Gdx.files.internal(AUDIOPATH);
        for (FileHandle file : audioDirectory.list()) {
            zombiePaddle.assetManager.load(AUDIOPATH + "/" + file.name(), Sound.class);
        }
        // This blocks until every queued asset is loaded, so the get calls below find them.
        zombiePaddle.assetManager.finishLoading();

        for (FileHandle file : audioDirectory.list()) {
            soundFileList.add(file.name());
            soundEffectList.add(zombiePaddle.assetManager.get(AUDIOPATH + "/" + file.name(),
                    Sound.class));
        }
    }

    /**
     * playMusic matches these exact path strings, and they must equal the keys passed to load.
     */
    private void setupMusicTrackList() {
        zombiePaddle.assetManager.load("data/music/mainmenusong.ogg", Music.class);
        zombiePaddle.assetManager.load("data/music/song3a.ogg", Music.class);
        zombiePaddle.assetManager.load("data/music/gameOverMusic.ogg", Music.class);
        zombiePaddle.assetManager.finishLoading();

        musicFileList.add("data/music/mainmenusong.ogg");
        musicFileList.add("data/music/song3a.ogg");
        musicFileList.add("data/music/gameOverMusic.ogg");
    }

    /**
     * Stops the playing music track and sets pointer to null
     */
    public void clearMusic() {
        if (musicTrack != null) {
            musicTrack.stop();
        }
        musicTrack = null;
    }

    /**
     * Sets the sound state and pauses the music track
     * @param on new sound state
     */
    public void setMusic(Boolean on) {
        isSoundOn = on;
        if (musicTrack != null) musicTrack.pause();
    }

    /**
     * Returns whether the audio has been muted
     * @return Boolean
     */
    public boolean isMuted() {
        return !isSoundOn;
    }

    /**
     * Toggles audio from on to off or off to on
     * @return True if audio is on, false if it is off
     */
    public boolean toggleMute() {
        isSoundOn = !isSoundOn;
        // Unmuting resumes the paused track and fades it toward full volume. Muting only pauses,
        // so position is kept.
        if (isSoundOn) {
            if (musicTrack != null) {
                musicTrack.play();
                fadeMusicTo(1.0f);
            }
        } else {
            if (musicTrack != null) {
                musicTrack.pause();
            }
        }
        // The new state is saved at once, so it carries over to the next launch.
        zombiePaddle.userPrefs.saveSoundState(isSoundOn);
        return isSoundOn;    }

    /**
     * Update routine for Audio.
     */
    public void update() {
        fadeMusicToVolume();
    }

    /**
     * Plays a sound from a sound file
     * @param fileName name of the file including extension
     * @param volume volume at which the sound will play
     * @param pitch pitch at which the sound will play
     * @param pan direction at which the sound will play
     */
    public void playSound(String fileName, float volume, float pitch, float pan) {
        if (isSoundOn) {
            int fileIndex = soundFileList.indexOf(fileName);
            if (fileIndex != -1) {
                soundEffectList.get(fileIndex).play(volume, pitch, pan);
            } else {
                Gdx.app.error("ZombiePaddle", "MISSING AUDIO FILE: "+ fileName);
            }
        }
    }

    /**
     * Plays a music track from a music file
     * @param fileName path of the music file including extension
     * @param volume volume at which the file will play
     */
    public void playMusic(String fileName, float volume) {
        // Only tracks listed in musicFileList can play. An unknown name logs the loaded list
        // instead. While sound is off the track is only set; unmuting starts it.
        int fileIndex = musicFileList.indexOf(fileName);

        if (fileIndex != -1) {
            // If music file is not in use then use it
            if (musicTrack == null) {
                musicTrack = zombiePaddle.assetManager.get(musicFileList.get(fileIndex),
                        Music.class);
                musicVolume = volume;
                fadeTracker = 0;
                musicTrack.setVolume(musicVolume);
                fadingMusic = false;
                musicTrack.setLooping(true);
                if (isSoundOn) musicTrack.play();
                currMusicTrack = fileName;

            // If music is not being played that the specified track then redefine and replace
            } else if(!musicTrack.isPlaying()) {
                musicTrack = zombiePaddle.assetManager.get(musicFileList.get(fileIndex),
                        Music.class);
                musicVolume = volume;
                fadeTracker = 0;
                musicTrack.setVolume(musicVolume);
                fadingMusic = false;
                musicTrack.setLooping(true);
                if (isSoundOn) musicTrack.play();
                currMusicTrack = fileName;

            // If the track playing is the wrong track than switch out
            } else if (currMusicTrack != fileName){
                musicTrack.stop();
                musicTrack = zombiePaddle.assetManager.get(musicFileList.get(fileIndex),
                        Music.class);
                musicVolume = volume;
                fadeTracker = 0;
                musicTrack.setVolume(musicVolume);
                fadingMusic = false;
                musicTrack.setLooping(true);
                if (isSoundOn) musicTrack.play();
                currMusicTrack = fileName;
            }
            currMusicTrack = fileName;
        } else {
            Gdx.app.error("ZombiePaddle", "MISSING AUDIO FILE: " + fileName);
            for (String files : musicFileList) {
                Gdx.app.error("ZombiePaddle", "Loaded Music File: "+ files);
            }
        }
    }

    /**
     * Sets music to fade to a specified volume from its current volume over a default time
     * @param targetVolume Volume that the volume will fade to
     */
    public void fadeMusicTo(float targetVolume) {
        // This resets the length to 60 updates so a custom length from the other overload does not
        // carry over.
        musicFadeLength = 60;
        // While muted, no fade starts, so the volume stays where it is.
        if (isSoundOn) {
            fadingMusic = true;
            fadeTracker = 0;
            musicTargetVolume = targetVolume;
            // The step per update is the difference over the length. For example, fading 0.2 to
            // 1.0 over 60 updates moves about 0.0133 each update.
            musicVolumeDiff = Math.abs(musicTargetVolume - musicVolume);
        }
    }

    /**
     * Sets music to fade to a specified volume from its current volume over a specified time
     * @param targetVolume Volume that the volume will fade to
     * @param fadeTime Number of updates that the fade will take
     */
    public void fadeMusicTo(float targetVolume, int fadeTime) {
        musicFadeLength = fadeTime;
        if (isSoundOn) {
            fadingMusic = true;
            fadeTracker = 0;
            musicTargetVolume = targetVolume;
            musicVolumeDiff = Math.abs(musicTargetVolume - musicVolume);
        }
    }

    /**
     * Sets the volume to controlling music playing and sets fading to false when it has reached its
     * target volume.
     */
    private void fadeMusicToVolume() {
        // This runs once per update. The volume moves one step toward the target until the update
        // count reaches the fade length.
        if (musicTrack != null && fadingMusic == true) {
            if (fadeTracker < musicFadeLength) {
                if (musicVolume > musicTargetVolume) {
                    musicVolume -= musicVolumeDiff / musicFadeLength;
                    fadeTracker++;
                } else if (musicVolume < musicTargetVolume) {
                    musicVolume += musicVolumeDiff / musicFadeLength;
                    fadeTracker++;

                } else {
                    fadeTracker = musicFadeLength;
                    musicVolume = musicTargetVolume;
                    fadingMusic = false;
                }
            } else {
                musicVolume = musicTargetVolume;
                fadingMusic = false;
            }
            /* For underestimating musicVolumeDiff */
            if (Math.abs(musicTargetVolume - musicVolume) < 0.1f) {
                musicVolume = musicTargetVolume;
                fadingMusic = false;
            }
            musicTrack.setVolume(musicVolume);
            // A fade that reaches zero stops the track. A later playMusic then sees it as not
            // playing and reloads it.
            if (musicVolume == 0) {
                musicTrack.stop();
            }
        }
    }

    /**
     * Sets up menu button click sounds is added to a button.
     * @param button Object that the menu button click sound will be applied to.
     */
    public void setupButtonSounds(Button button) {
        // Two listeners, so the down sound plays on press and the up sound on release.
        button.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound("menubutton_down.ogg", 0.04f, 1, 0.0f);
                return true;
            }
        });

        button.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                playSound("menubutton_up.ogg", 0.04f, 1, 0.0f);
            }
        });
    }

    /**
     * The sound played when transitioning between menus. Version 1 plays it lower and quieter.
     * @param version Determines which sound is played.
     */
    public void menuSlideFx(int version) {
        float volume = 0.5f;
        float pitch = 1.0f;
        // Any version other than 1 keeps the default volume and pitch.
        switch (version) {
            case 0:
                break;
            case 1:
                pitch = 0.75f;
                volume = 0.3f;
                break;
        }
        playSound("menuSlide.ogg", volume, pitch, 0.0f);
    }

    /**
     * Plays a sound once after the designated delay time.
     * @param fileName Sound file to play
     * @param volume Volume in which the sound will play.
     * @param pitch Pitch in which the sound will play.
     * @param pan Pan in which the sound will play.
     * @param time Delay time.
     */
    public void playDelayedSound(final String fileName, final float volume, final float pitch,
                                 final float pan, float time) {
        // Every call schedules on the shared Timer. The sound is still skipped if sound is off
        // when the delay ends.
        Timer timer = Timer.instance();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                playSound(fileName, volume, pitch, pan);
            }
        }, time);
        timer.start();
    }

    /**
     * Loops a sound and returns it, for sfx that need to be looped.
     * @param fileName Sound file to play 
     * @param volume Volume in which the sound will play.
     * @param pitch Pitch in which the sound will play.
     * @param pan Pan in which the sound will play.
     * @return Sound that will be looped, or null if sound is off or the file is missing.
     */
    public Sound playLoopingSound(String fileName, float volume, float pitch, float pan) {
        // This returns the Sound object rather than the loop instance id, so callers stop it
        // through the Sound itself.
        Sound loopSound = null;
        if (isSoundOn) {
            int fileIndex = soundFileList.indexOf(fileName);
            if (fileIndex != -1) {
                loopSound = soundEffectList.get(fileIndex);
                loopSound.loop(volume,pitch,pan);
            } else {
                Gdx.app.error("ZombiePaddle", "MISSING AUDIO FILE: "+ fileName);
            }
        }
        return loopSound;
    }
}
