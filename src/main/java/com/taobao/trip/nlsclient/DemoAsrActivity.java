/*
 * Demo screen for speech recognition. onCreate inflates the layout and builds a VoiceNlsClient for
 * the ASR service with a result listener and a volume listener. It then wires the start button to
 * nlsClient.start() and the stop button to nlsClient.stop(). Results arrive through
 * onRecognizingResult, which fills the two text fields on code 0 and shows a toast for each listed
 * error code, and onDestroy stops and releases the client. The activity and each anonymous
 * listener carry their own $surgeonFlag, and each instrumented body is replaced by a dispatch when
 * InstrumentAPI.support reports true for its key.
 */
package com.taobao.trip.nlsclient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

public class DemoAsrActivity extends Activity{

    /**
     * Built in onCreate and shared by both click handlers and onDestroy; it stays null if onCreate
     * took the dispatch path.
     */
    VoiceNlsClient nlsClient;
    EditText inputEditText;
    private EditText asrOutputEditText;
    Button startButton;
    private Button stopButton;
    private Context appContext;

    private static transient ISurgeon $surgeonFlag = null;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_public_asr);
            appContext = getApplicationContext();
            asrOutputEditText = (EditText) findViewById(R.id.voice_asr_editText2);
            inputEditText = (EditText) findViewById(R.id.voice_asr_editText);
            startButton = (Button) findViewById(R.id.voice_asr_button);
            stopButton = (Button) findViewById(R.id.voice_asr_button2);

            // The client is built before either click listener is set, so both handlers can call
            // it without a null check.
            nlsClient = new VoiceNlsClient.Build()
                    .setContext(this)
                    .setServiceType(ServiceType.ASR)
                    .setSessionId("YOUR_ASR_KEY")
                    .setListener(new VoiceNlsLisener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onRecognizingResult(int code,
                                                        RecognizedResult result) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(code), result});
                            } else {
                                // These codes line up with VoiceErrorCode.mapErrorCode: -4 server,
                                // -3 network, -11 other; -5, which it can also return, matches no
                                // case, and like any other unlisted code it gives no feedback.
                                switch (code) {
                                    case 0:
                                        // On success, the result field fills the input field and
                                        // asrOut fills the output field.
                                        inputEditText.setText(result.result);
                                        asrOutputEditText.setText(result.asrOut);
                                        break;
                                    case -11:
                                        Toast.makeText(DemoAsrActivity.this, "OTHER_ERROR", Toast.LENGTH_LONG).show();
                                        break;
                                    case -4:
                                        Toast.makeText(DemoAsrActivity.this, "SERVER_ERROR", Toast.LENGTH_LONG).show();
                                        break;
                                    case -3:
                                        Toast.makeText(DemoAsrActivity.this, "NETWORK_ERROR", Toast.LENGTH_LONG).show();
                                        break;
                                    case -1:
                                        Toast.makeText(DemoAsrActivity.this, "NO_RESULT", Toast.LENGTH_LONG).show();
                                        break;
                                    case -2:
                                        Toast.makeText(DemoAsrActivity.this, "RECOGNIZE_ERROR", Toast.LENGTH_LONG).show();
                                        break;
                                }
                            }
                        }
                    })
                    .setStageListener(new VoiceStageListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onVoiceVolume(int volume) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(volume)});
                            } else {
                                Log.i("asr", "[DemoActivity] onVoiceVolume: " + volume);
                            }
                        }
                    })
                    .build();
            // Key "2" lets the start-button wiring be replaced on its own, apart from the rest of
            // onCreate; key "3" does the same for the stop button.
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            } else {
                startButton.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        } else {
                            // Puts a waiting message in the input field and relabels the button
                            // while recording; the stop handler clears the field and restores the
                            // label.
                            inputEditText.setText("正在录音，请稍候！");
                            nlsClient.start();
                            startButton.setText("录音中。。。");

                        }
                    }
                });
            }
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            } else {
                stopButton.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        } else {
                            inputEditText.setText("");
                            nlsClient.stop();
                            startButton.setText("开始 录音");
                        }
                    }
                });
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Not instrumented; the null check covers a client that was never built because onCreate
        // dispatched, and stop is called before release2.
        if (nlsClient != null) {
            nlsClient.stop();
            nlsClient.release2();
        }
        super.onDestroy();
    }
}
