package com.garrilix.walk.plays.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The cash red-envelope page opened from the home page's red-envelope bar and sports red packet.
 */
public class CashRedEnvelopeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("现金红包");
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setTextSize(20);
        text.setText("现金红包\n每天走路，领百元现金红包");
        setContentView(text);
    }
}
