/*
 * Demo screen for text-to-speech. A button sends the text field's content to a VoiceNlsClient
 * built for the TTS service, and the listener writes the returned audio bytes into one streaming
 * AudioTrack set up for 16 kHz mono 16-bit PCM, updating a status line as it goes. onTtsResult
 * acts on the code: 11 starts playback and writes the first chunk, 12 writes further chunks, 13
 * stops and reports success, and -3 or any other code stops and reports failure. The click handler
 * sets a busy button label, which only codes 13, -3 and the default case restore.
 */
package com.taobao.trip.nlsclient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import app.util.IntLogAppender;

public class DemoTTSActivity extends Activity {

    EditText inputEditText;
    TextView statusTextView;
    VoiceNlsClient nlsClient;
    Button convertButton;
    private static transient ISurgeon $surgeonFlag = null;
    private Context appContext;
    /**
     * Minimum buffer for the track's format of 16000 Hz, mono, 16-bit PCM; this field and the
     * track are created when the activity is constructed, before onCreate.
     */
    int bufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    /**
     * MODE_STREAM lets onTtsResult append chunks with write() as they arrive; the same track is
     * reused for every conversion.
     */
    AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,16000, AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT, bufferSize,
            AudioTrack.MODE_STREAM);
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_public_tts);
            appContext = getApplicationContext();
            inputEditText = (EditText) findViewById(R.id.voice_tts_editText);
            inputEditText.setText("示例旅行是示例集团旗下旅行平台。");
            statusTextView = (TextView) findViewById(R.id.voice_tts_status);
            convertButton = (Button) findViewById(R.id.voice_tts_button);

            nlsClient = new VoiceNlsClient.Build()
                    .setContext(this)
                    .setServiceType(ServiceType.TTS)
                    .setSessionId("YOUR_TTS_KEY")
                    .setListener(new VoiceNlsLisener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onTtsResult(int code, final byte[] audio) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(code), audio});
                            } else {
                                switch (code) {
                                    // synthesis started
                                    case 11:
                                        // play() comes before the first write, so later code-12
                                        // writes feed a track that is already playing.
                                        audioTrack.play();
                                        Log.e("DemoTTSActivity", "tts begin");
                                        audioTrack.write(audio, 0, audio.length);
                                        break;
                                    // audio data arriving
                                    case 12:
                                        statusTextView.setText("转换中");
                                        statusTextView.setTextColor(Color.GREEN);
                                        // Passes each chunk's byte length and the activity tag to
                                        // IntLogAppender before the chunk is written.
                                        IntLogAppender.appendIntAndLogError(new StringBuilder().append("tts transferring"), audio.length, "DemoTTSActivity");
                                        audioTrack.write(audio, 0, audio.length);
                                        break;
                                    // synthesis finished
                                    case 13:
                                        // stop() ends playback, and the next code 11 calls play()
                                        // again, so the same track serves the next conversion.
                                        audioTrack.stop();
                                        statusTextView.setText("转换成功");
                                        statusTextView.setTextColor(Color.GREEN);
                                        Log.e("DemoTTSActivity", "tts over");
                                        convertButton.setText("开始转换");
                                        break;
                                    case -3:
                                        convertButton.setText("开始转换");
                                        statusTextView.setText("转换失败：CONNECT ERROR");
                                        statusTextView.setTextColor(Color.RED);
                                        audioTrack.stop();
                                        Toast.makeText(DemoTTSActivity.this, "CONNECT ERROR", Toast.LENGTH_LONG).show();
                                        break;
                                    // Every code not listed, other negative ones included, counts
                                    // as a failure: label restored, track stopped, toast shown.
                                    default:
                                        convertButton.setText("开始转换");
                                        statusTextView.setText("转换失败");
                                        statusTextView.setTextColor(Color.RED);
                                        audioTrack.stop();
                                        Toast.makeText(DemoTTSActivity.this, "转换失败", Toast.LENGTH_LONG).show();
                                        break;
                                }
                            }
                        }
                    }).setStageListener(new VoiceStageListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onVoiceVolume (int volume){
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(volume)});
                            } else {
                                Log.i("DemoTTSActivity", "[DemoTTSActivity] onVoiceVolume: " + volume);
                            }
                        }
                    }).build();
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            } else {
                convertButton.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1"))
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        else {
                            String content = inputEditText.getText().toString();
                            // Empty or null text stops here, so nothing reaches the client and the
                            // button keeps its label.
                            if (TextUtils.isEmpty(content)) {
                                statusTextView.setText("内容输入为空！！！");
                                statusTextView.setTextColor(Color.RED);
                                return;
                            }
                            // Clears the status and its colour from a previous run before the new
                            // request.
                            statusTextView.setText("");
                            statusTextView.setTextColor(Color.BLACK);
                            // Hands the text to nlsClient.isAvailable; the busy label set next is
                            // restored only inside onTtsResult.
                            nlsClient.isAvailable(content);
                            convertButton.setText("转换中...");
                        }

                    }
                });
            }
        }
    }

}
