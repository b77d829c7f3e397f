/*
 * Holds a result listener for speech analysis, whose interface lists the recognition callbacks,
 * and the last recognised text. reset releases state and zeroes the count once isReady passes.
 */
package com.selravo.wjz.logic;

public class RecordManager {

    private final String tag = "RecordManager";

    private int count = 0;

    private int state = 0;

    private String lastText;


    private AnalysisTextListener analysisListener;

    public RecordManager() {

    }



    public void cancel() {
    }



    public void reset() {
        // Since isReady returns true whatever tipError is, reset always goes on to release and
        // zero the count.
        if(!isReady(false)) return;

        release();

        count = 0;
    }

    public void stop() {
    }

    public String getLastText() {
        return lastText;
    }


    public void setAnalysisListener(AnalysisTextListener analysisListener) {
        this.analysisListener = analysisListener;
    }

    private boolean isReady(boolean tipError) {

        return true;
    }

    private void release() {

    }

    /**
     * Callbacks for recording and analysis outcomes, including the recognised text and the sound
     * level.
     */
    public interface AnalysisTextListener{
        void analysisText(String text);
        void recordFail();
        void recordTooShort();
        void prepareFail();
        void analysisFail();
        void unSpeech();
        void prepareSuccess();
        void startAnalysis();
        void initMacFail();
        void soundValue(int rms);
    }


}
