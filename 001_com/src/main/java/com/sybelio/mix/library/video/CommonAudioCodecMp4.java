/*
 * Edits MP4 containers with mp4parser: it crops audio and video, combines a video track with audio
 * from an M4A or a raw AAC file, writes a file without its first sound track, and adds a fixed
 * subtitle track. Each method builds Movie objects from file paths and picks tracks by handler
 * type, "vide" or "soun". It then builds a container with DefaultMp4Builder and writes it through
 * a FileOutputStream channel. The two merge methods report through the shared mergeListener.
 * cropMp4 and addTextSubtitles throw IOException, and extrAudioTrackByMp4 returns a path or an
 * empty string.
 */
package com.sybelio.mix.library.video;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.sybelio.mix.library.util.CommonTimerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 音频mp4裁切，添加字幕，合成
 */
public class CommonAudioCodecMp4 {
    /**
     * Lazily created shared instance; its only state is mergeListener, which both merge methods
     * use.
     */
    private static CommonAudioCodecMp4 instance;

    /**
     * composeSuccess and composeFail are called synchronously on the thread that called the merge
     * method.
     */
    public interface ComposeAudioMergeInterface {
        void composeSuccess();

        void composeFail(String logString);
    }

    private ComposeAudioMergeInterface mergeListener;

    public static CommonAudioCodecMp4 getInstance() {
        if (null == instance)
            instance = new CommonAudioCodecMp4();
        return instance;
    }

    public void setOnCompleteListener(CommonAudioCodecMp4.ComposeAudioMergeInterface listener) {
        this.mergeListener = listener;
    }

    /**
     * Both tracks are wrapped with the same startTime and endTime, so video and audio are cut at
     * the same bounds.
     */
    public void cropMp4(String inputPath, long startTime, long endTime, String outPath)
            throws IOException {
        // 音视频裁切
        Movie movie = MovieCreator.build(inputPath);

        Track audioTrack = null;
        Track videoTrack = null;

        // These loops do not break, so when a file has several tracks of one type the last one
        // found is kept.
        for (Track track : movie.getTracks()) {
            if ("vide".equals(track.getHandler())) {
                videoTrack = track;
            }
        }
        for (Track track : movie.getTracks()) {
            if ("soun".equals(track.getHandler())) {
                audioTrack = track;
            }
        }
        Movie result = new Movie();

        // The result holds video first, then audio.
        result.addTrack(new AppendTrack(new CroppedTrack(videoTrack, startTime, endTime)));
        result.addTrack(new AppendTrack(new CroppedTrack(audioTrack, startTime, endTime)));

        // The container is fully assembled before the output file is opened.
        Container out = new DefaultMp4Builder().build(result);

        FileOutputStream fos = new FileOutputStream(new File(outPath));
        out.writeContainer(fos.getChannel());
        fos.close();
    }

    // 合成m4a和mp4
    public void mergeM4aAndMp4(String m4aPath, String mp4path, String outPath) {
        // Takes the sound track from the M4A file and the video track from the MP4, keeping the
        // last match of each, and writes them into one new file.
        try {
            Movie m4a = MovieCreator.build(m4aPath);
            Track audioTrack = null;
            Track videoTrack = null;

            for (Track track : m4a.getTracks()) {
                if ("soun".equals(track.getHandler())) {
                    audioTrack = track;
                }
            }

            Movie mp4 = MovieCreator.build(mp4path);
            for (Track track : mp4.getTracks()) {
                if ("vide".equals(track.getHandler())) {
                    videoTrack = track;
                }
            }
            Movie result = new Movie();
            // The video track is added before the audio track, so it comes first in the output.
            result.addTrack(videoTrack);
            result.addTrack(audioTrack);
            Container out = new DefaultMp4Builder().build(result);

            FileOutputStream fos = new FileOutputStream(new File(outPath));
            out.writeContainer(fos.getChannel());
            fos.close();
            // Reached only after the file has been written and closed.
            if (mergeListener != null) {
                mergeListener.composeSuccess();
            }
        } catch (IOException e) {
            // IOException and every other Throwable are handled alike: the stack trace is printed
            // and the message is sent to composeFail.
            e.printStackTrace();
            if (mergeListener != null) {
                mergeListener.composeFail(e.getMessage());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (mergeListener != null) {
                mergeListener.composeFail(e.getMessage());
            }
        }
    }

    // MP4中的视频和aac音频合成MP4
    public void mergeAacAndMp4(String aacPath, String mp4path, String outPath) {
        // 提取视频
        try {

            // Unlike the other methods, this one keeps the first track whose handler starts with
            // "vide" and breaks there.
            Movie mp4 = MovieCreator.build(mp4path);
            Track videoTrack = null;

            for (Track track : mp4.getTracks()) {
                if (track.getHandler().startsWith("vide")) {
                    videoTrack = track;
                    break;
                }
            }
            // The audio comes from a raw AAC file that AACTrackImpl parses, not from an MP4
            // container.
            FileDataSourceImpl fileDS = new FileDataSourceImpl(aacPath);
            AACTrackImpl aacTrack = new AACTrackImpl(fileDS);
            Movie result = new Movie();
            result.addTrack(videoTrack);
            result.addTrack(aacTrack);

            Container out = new DefaultMp4Builder().build(result);

            FileOutputStream fos = new FileOutputStream(new File(outPath));
            out.writeContainer(fos.getChannel());
            fos.close();
            if (mergeListener != null) {
                mergeListener.composeSuccess();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mergeListener != null) {
                mergeListener.composeFail(e.getMessage());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (mergeListener != null) {
                mergeListener.composeFail(e.getMessage());
            }
        }
    }

    // 去掉首个音轨，将其余轨道写入新文件
    public static String extrAudioTrackByMp4(String inPath, String outPath) {
        // Looks for the first track whose handler starts with "soun"; if there is none, the movie
        // is rebuilt with all its tracks.
        try {
            long ts = System.currentTimeMillis();
            Movie movie = MovieCreator.build(inPath);
            // The sound track is removed from this list, which getTracks returned, before movie is
            // built.
            List<Track> track = movie.getTracks();
            Track audioTrack = null;

            for (Track track1 : track) {
                if (track1.getHandler().startsWith("soun")) {
                    audioTrack = track1;
                    break;
                }
            }
            if (null != audioTrack) {
                track.remove(audioTrack);
            }

            Container out = new DefaultMp4Builder().build(movie);

            File destFile = new File(outPath);
            // An existing file at outPath is deleted before it is written.
            if (destFile.exists()) {
                destFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(destFile);
            out.writeContainer(fos.getChannel());
            fos.close();
            CommonTimerUtil.getDistanceTime(ts);
            // Success returns outPath unchanged; any Throwable is swallowed and the method returns
            // "".
            return outPath;
        } catch (Throwable e) {
            return "";

        }
    }

    //添加字幕
    public static void addTextSubtitles(String inPath, String outPath) throws IOException {

        // Adds a subtitle track tagged "eng", made of five one-unit countdown lines from "Five" to
        // "one", to a copy of the input.
        Movie movie = MovieCreator.build(inPath);
        TextTrackImpl subTitle1Track = new TextTrackImpl();
        subTitle1Track.getTrackMetaData().setLanguage("eng");

        subTitle1Track.getSubs().add(new TextTrackImpl.Line(0, 1000, "Five"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(1000, 2000, "Four"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(2000, 3000, "Three"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(3000, 4000, "Two"));
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(4000, 5000, "one"));
        // After a gap of one unit, a one-unit blank line follows the countdown.
        subTitle1Track.getSubs().add(new TextTrackImpl.Line(5001, 5002, " "));

        // The subtitle track is added after all the existing tracks of the input.
        movie.addTrack(subTitle1Track);

        Container out = new DefaultMp4Builder().build(movie);

        FileOutputStream fos = new FileOutputStream(new File(outPath));
        out.writeContainer(fos.getChannel());
        fos.close();
    }
}
