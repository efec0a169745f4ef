/*
 * Shows the live counts for one stop: bikes to borrow, free spaces and e-bikes. initView binds and
 * styles the views from jie_ubike_layout_stop_detail. update reads the public stop field, so that
 * field must be set before update runs. Each count is animated by its own JieTextCounter.
 */
package com.evsafen.ubike.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsafen.ubike.R;
import com.evsafen.ubike.vo.JieUbikeStop;
import com.evsafen.ui.content.JieUIContent;
import com.evsafen.ui.util.JieAnimation;
import com.evsafen.ui.util.EvsaFenTools;
import com.evsafen.ui.util.JieColor;
import com.evsafen.ui.util.JieResource;
import com.evsafen.ui.util.JieTextCounter;

/**
 * UbikeStopDetailContent
 *
 */
public class JieUbikeStopDetailContent extends JieUIContent {
    // View Var

    private ImageView titleImageView = null;
    private ImageView bikeImageView = null;
    private TextView bikeTextView = null;
    private TextView parkTextView = null;
    private TextView bikeDescTextView = null;

    // Var

    public JieUbikeStop stop = null;


    public JieUbikeStopDetailContent(){
        super();
    }


    // Life Cycle

    @Override
    protected void initView(View view){

        // View Binding

        this.titleImageView = view.findViewById(R.id.titleImageView);
        // Tints the title icon with the accent colour once, when the view is bound.
        this.titleImageView.setColorFilter(JieColor.accent);

        this.bikeImageView = view.findViewById(R.id.bikeImageView);
        // Orange rounded background with a 5 dp radius, converted to pixels for the drawable.
        this.bikeImageView.setBackground(JieResource.getRadiusDrawable(EvsaFenTools.dpToPx(5), JieColor.orange));

        this.bikeTextView = view.findViewById(R.id.bikeTextView);

        this.parkTextView = view.findViewById(R.id.parkTextView);

        this.bikeDescTextView = view.findViewById(R.id.bikeDescTextView);

    }

    public void update(){

        // -1 marks an unloaded count. The numbers are shown if either count is loaded, so with
        // only one loaded, the other is still passed to the counter as -1. When both are -1,
        // dashes are shown.
        if(this.stop.availableSpaces != -1 || this.stop.emptySpaces != -1){

            // Fades both count views fully in before their counters start.
            JieAnimation.alphaTo(this.bikeTextView, 1);
            JieAnimation.alphaTo(this.parkTextView, 1);

            this.update(this.bikeTextView, this.stop.availableSpaces);
            this.update(this.parkTextView, this.stop.emptySpaces);
            // The e-bike line appears only for a positive count; otherwise it is cleared so an
            // earlier value does not linger.
            if(this.stop.availableESpaces > 0){
                this.bikeDescTextView.setText("( 電輔車：" + this.stop.availableESpaces + " )");
            }else{
                this.bikeDescTextView.setText("");
            }

        }else{
            this.bikeTextView.setText("-");
            this.parkTextView.setText("-");
            this.bikeDescTextView.setText("");
        }

    }
    private void update(TextView textView, int value){
        // Larger values get a shorter delay. For example, 5 counts with 20 and 30 counts with 10.
        int delay = 20;
        if(value >= 20){
            delay = 10;
        }
        // A fresh counter per call, so bikes and spaces animate separately.
        JieTextCounter counter = new JieTextCounter();
        counter.count(textView, value, "", "", delay);
    }


    @Override
    protected int getContentViewSource() {
        return R.layout.jie_ubike_layout_stop_detail;
    }
}
