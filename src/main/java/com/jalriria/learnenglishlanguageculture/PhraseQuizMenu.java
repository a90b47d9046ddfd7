/*
 * Lists the phrase-quiz sets with each set's best saved percent and opens PhraseQuiz for the
 * tapped row. onCreate reads the language and a comma-separated score string from the
 * "prefs_string" preferences, seeding the scores on first visit. It then pairs each set name with
 * the score at the same index in maps that PhraseQuizMenuAdapter renders. The options menu opens
 * settings, search, store rating, sharing or email, and both back routes play a slide-out
 * animation.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PhraseQuizMenu extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	Typeface typeface;
	SharedPreferences prefs;
	ArrayList menuItems;
	private ListView setList;
	private String [] setNames,scores;
	private String fontName,scoreString,langKey,phraseKey,language;
	@SuppressWarnings("unused")
	int cupBackground,rowHeight;
	private int screenHeight;
	int[]menuIcons={R.drawable.mi_star,R.drawable.mi_star,R.drawable.mi_star,R.drawable.mi_star,R.drawable.mi_adj,R.drawable.mi_adj,R.drawable.mi_indoors,R.drawable.mi_directions,R.drawable.mi_directions,R.drawable.mi_restaurant,R.drawable.mi_emergencies,R.drawable.mi_family,R.drawable.mi_food,R.drawable.mi_emergencies,R.drawable.mi_interests};
	/**
	 * Fifteen entries, matching the fifteen positions onItemClick accepts, cycling through the
	 * same three drawables five times.
	 */
	static int[]cardImages={R.drawable.xcard_io,R.drawable.xcard_ip,R.drawable.xcard_ipp,R.drawable.xcard_io,R.drawable.xcard_ip,R.drawable.xcard_ipp,R.drawable.xcard_io,R.drawable.xcard_ip,R.drawable.xcard_ipp,R.drawable.xcard_io,R.drawable.xcard_ip,R.drawable.xcard_ipp,R.drawable.xcard_io,R.drawable.xcard_ip,R.drawable.xcard_ipp};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		
		langKey=getResources().getString(R.string.sp_keylang);
		phraseKey=getResources().getString(R.string.sp_keyphq);
		
		//SharedPreferences
		prefs=getSharedPreferences("prefs_string",Context.MODE_PRIVATE);
		
		//Get language
		language=prefs.getString(langKey,"0");
		
		//Get scores
		scoreString=prefs.getString(phraseKey,"0");
		
		//Set initial if first time here
		if(scoreString.equals("0"))
		{
			// One percent per set index, all starting at zero; PhraseQuiz.saveScore later replaces
			// the entry at its SET_NO only when a new percent beats it.
			scoreString="0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
			
			//Save initial scores
			SharedPreferences.Editor e=prefs.edit();
			e.putString(phraseKey,scoreString);
			e.commit();
		}
		// split drops trailing empty strings, so the trailing comma PhraseQuiz.saveScore appends
		// adds no extra entry. The loop below needs at least as many entries as set names, or
		// scores[i] throws.
		scores=scoreString.split(",");
		
		//ArrayList
		setNames=getResources().getStringArray(getResources().getIdentifier("squiz_"+language,"array",getPackageName()));
		// The names come from squiz_<language>, while PhraseQuiz picks its data by position from
		// squiz_eng, so row i and set i must line up across both arrays.
		menuItems=new ArrayList();
		for(int i=0;i<setNames.length;i++)
		{
			HashMap<String,String>temp=new HashMap<String,String>();
			temp.put("setname",setNames[i]);
			temp.put("score",scores[i]);
			menuItems.add(temp);
		}	
		
		//Get & set font
		fontName=getResources().getString(R.string.myfont);
		typeface=Typeface.createFromAsset(getAssets(),fontName);
				
		//Auto-row size
		screenHeight=getResources().getDisplayMetrics().heightPixels;
		rowHeight=screenHeight/16;
		
		//Set xml
		setContentView(R.layout.the_menu);
		
		//Toolbar
		Toolbar tb=(Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(tb);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//Find views etc
		setList=(ListView) findViewById(R.id.listView1);
		setList.setDivider(null);
		setList.setDividerHeight(0);
		
		//Set adapter
		PhraseQuizMenuAdapter adapter=new PhraseQuizMenuAdapter(this,this,R.layout.quiz_row,menuItems);
		setList.setAdapter(adapter);
		
		//Listener
		setList.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent,View v,int position,long id)
	{
		// Rows from 15 on are ignored. A row's position becomes SET_NO, which PhraseQuiz uses to
		// index both its set keys and this score string.
		if(position<15)
		{
			//Launch intent for selected
			Intent i=new Intent(this,PhraseQuiz.class);
			i.putExtra("SET_NO",position);
			startActivity(i);
			//Animation out
			overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);			
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main,menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		//Handle item selection
		switch(item.getItemId())
		{
		case R.id.action_settings:
			Intent i=new Intent(this,Settings.class);
			startActivity(i);
			break;
		case R.id.action_search:
			startActivity(new Intent(this,SearchWord.class));
			break;
		case R.id.action_rate_app:
		// The market URI needs a store app to handle it; without one, startActivity throws
		// ActivityNotFoundException and the web URL is opened instead.
		try{
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+getPackageName())));
    	}catch(ActivityNotFoundException anfe){
    		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
    	}
			break;
		case R.id.action_share:
			//Share App
            Intent share=new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
      	    share.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.share_app_text));
            startActivity(Intent.createChooser(share,"SHARE"));
			break;
		case R.id.action_email:
			//Email App
		    String emailAddress=getResources().getString(R.string.app_email);
		    String emailSubject=getResources().getString(R.string.email_subject);
            // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the address is
            // also put in EXTRA_EMAIL for apps that read it from there.
            Intent email=new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto",emailAddress,null));
		    email.putExtra(Intent.EXTRA_EMAIL,new String[] { emailAddress });
		    email.putExtra(Intent.EXTRA_SUBJECT,emailSubject);
		    startActivity(Intent.createChooser(email, "EMAIL"));		
			break;
		// The toolbar's up arrow goes through onBackPressed so it finishes with the same slide
		// animation as the hardware back key.
		case android.R.id.home:
		    onBackPressed();    
			break;	
	    default:
	        return super.onOptionsItemSelected(item);
		}
		return true;	
	}
    @Override
    public void onBackPressed() 
    { 
    	// super.onBackPressed finishes the activity first; the transition set just after it
    	// replaces the default exit animation with a slide to the right.
    	super.onBackPressed();
    	//Exit from this activity
    	overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);
    }
}
