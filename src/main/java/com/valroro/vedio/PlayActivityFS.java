/*
 * Plays the same server video in a full-screen view and picks portrait or landscape from the
 * video's shape once it is prepared. Pressing back returns result 1 so that PlayActivity resumes
 * its own player.
 */
package com.valroro.vedio;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

import com.example.jyac.R;

public class PlayActivityFS extends Activity {
	private ViedoFS Fs;
	private int mVideoWidth = 0;  
	private int mVideoHeight = 0;  
	private float scale = 0;
	 @Override  
	    protected void onCreate(Bundle savedInstanceState)
	 {  
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.gg_spfs);
	        
	        Fs=(ViedoFS) findViewById(R.id.Gg_SpFs_Vs);
	       final String strAdr=getIntent().getStringExtra("spdz");
	      
            
            MediaController mc=new MediaController(this);
            Fs.setMediaController(mc);
	   
            // Finishing at the end of the video sets no result, so the caller gets RESULT_CANCELED
            // and does not resume.
            Fs.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

    		    @Override
    		    public void onCompletion(MediaPlayer mp) {
    		    	finish();
    		     	
    		    }
    		   });
            
            
            
            Uri uri = Uri.parse("http://media.example:8803/"+strAdr);  
            Fs.setVideoURI(uri);  
            Fs.start(); 
            
            
           
            // 按视频宽高选择横屏或竖屏
            Fs.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                
                public void onPrepared(MediaPlayer mp) {
                   
                        // A 720x1280 video chooses portrait, while a square or wider video chooses
                        // landscape.
                        if(mp.getVideoHeight()>mp.getVideoWidth())
                        {
                         
                         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        
                        }
                        else
                            {
                            
                             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                  
                }
            }); 
            
	        
	        
	    }
	


	 private  boolean isLandscape;
    
	@Override
	protected void onDestroy() {

	super.onDestroy();
	}

	@Override
	protected void onPause() {
	super.onPause();
	}

	@Override
	protected void onResume() {
	super.onResume();
	}

	@Override
	public void onBackPressed() {
	 // Result 1 is the signal PlayActivity.onActivityResult checks before resuming playback.
	 setResult(1);
  finish();
	}

}
