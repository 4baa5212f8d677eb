/*
 * Lists the question records handed over in the launching intent and lets the user like or dislike
 * each one, passing the updated records back on Back. onCreate copies the intent extras into
 * questionHistory and ratingHistory, then buildLists turns them into per-row arrays and
 * refreshList binds those arrays to the ListView. A like changes ratingHistory at once. A dislike
 * first opens the reason panel through setVoteMode, and one of the k_text_qw_dis handlers then
 * records it. After any vote the handlers save the scroll position, rebuild the arrays and rebind
 * the list, so every row reflects the updated history.
 */
package evdador.intellect_battle;

import evdador.intellect_battle.classes.Sound;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import helpers.ListItems;
import app.profile.ToastHelper;
import app.profile.UiHelper;

import server.Logger;

import java.util.ArrayList;
import java.util.List;

public class SendActivity extends Activity
{
    /**
     * One placeholder per record; it only gives the adapter its row count, while getView takes all
     * row content from the arrays below by position.
     */
    private List items;

    /**
     * Parallel per-row arrays, all of length recordCount and indexed by list position; buildLists
     * replaces them together.
     */
    String[] titles;
    String[] questions;
    String[] answers;
    boolean[] answerHidden;
    String[] yourAnswers;
    boolean[] hasVotes;
    String[] ratings;
    String[] votes;
    int[] myVotes;
    /**
     * Scroll state saved before a rebuild and applied in refreshList, so that voting does not jump
     * the list back to the top.
     */
    int listPosition;
    int listOffset;

    ListView lv;
        //Это для возврата массивам
        String[] questionHistory=new String[1001];
        /**
         * Records use a stride of 10 slots in both arrays. In ratingHistory, slot 0 is 1 when the
         * record has vote data. Slots 1 and 6 count as positive votes and slots 2 and 7 as
         * negative, with 6 and 7 being the votes added on this screen. Slot 5 holds this user's
         * vote: 1, -1 or 0. With 1001 slots, slot 7 of record q fits only while q<=99, so
         * recordCount must stay at most 100.
         */
        int[] ratingHistory=new int[1001];
        /**
         * Number of 10-slot records in use, read from the "iNQ" extra.
         */
        int recordCount=0;

        /**
         * Font choice from the "setting_font" extra, applied to every row view in getView.
         */
        int fontSetting=1;

    /**
     * Row whose dislike panel is open, or -1 when it is closed; the k_text_qw_dis handlers read
     * it.
     */
    int selectedPosition=-1;

    /**
     * Rebuilds every per-row array from the two history arrays for the first recordCount records.
     * It must run before refreshList, because the adapter reads these arrays by position. Slot 3
     * has equals called on it, so it must be non-null for every shown record.
     */
    private void buildLists()
    {
        lv = findViewById(R.id.listView); // Получаем ссылку на ListView в текущей разметке
        titles=new String[recordCount];
        for (int q=0;q<recordCount;q++){titles[q]=questionHistory[q*10]+"Ⓜ";}
        questions=new String[recordCount];
        for (int q=0;q<recordCount;q++){questions[q]=questionHistory[q*10+1];}
        answers=new String[recordCount];
        for (int q=0;q<recordCount;q++){answers[q]="Ответ: "+questionHistory[q*10+2];}
        answerHidden=new boolean[recordCount];
        for (int q=0;q<recordCount;q++)
        {
            // Only the exact string "yes" in slot 3 marks the answer as hidden; any other value
            // shows it.
            if (questionHistory[q*10+3].equals("yes"))
                {answerHidden[q]=true;}
            else
                {answerHidden[q]=false;}
        }
        yourAnswers=new String[recordCount];
        for (int q=0;q<recordCount;q++){yourAnswers[q]="Ваш ответ: "+questionHistory[q*10+4];}
        hasVotes=new boolean[recordCount];
        for (int q=0;q<recordCount;q++)
        {
            if (ratingHistory[q*10+0]==1)
            {hasVotes[q]=true;}
            else
            {hasVotes[q]=false;}
        }


        ratings=new String[recordCount];
        for (int q=0; q<recordCount; q++)
        {
            double user_rating = 0.0;
            // Total votes is the stored positive and negative counts plus the ones added on this
            // screen.
            int all_votes=ratingHistory[q*10+1]+ratingHistory[q*10+2]+ratingHistory[q*10+6]+ratingHistory[q*10+7];

            if (all_votes > 0)
                user_rating = Math.round((ratingHistory[q*10+1]+ratingHistory[q*10+6])*10.0/all_votes*10.0)/10.0;

            // A score is shown only from 50 votes on, so 49 votes still shows "NEW".
            if (all_votes>=50){ratings[q]="★"+user_rating;}else{ratings[q]="NEW";}
        }


        votes=new String[recordCount];
        for (int q=0;q<recordCount;q++)
        {
            int all_votes=ratingHistory[q*10+1]+ratingHistory[q*10+2]+ratingHistory[q*10+6]+ratingHistory[q*10+7];
            votes[q]="Голосов: "+all_votes;
        }

        myVotes=new int[recordCount];
        for (int q=0;q<recordCount;q++){myVotes[q]=ratingHistory[q*10+5];}

        // The placeholder count must equal recordCount, or getView would index past the arrays.
        items = new ArrayList(recordCount);
        for (int y=0;y<recordCount;y++)
        {
            ListItems.Placeholder h = new ListItems.Placeholder(); items.add(h);
        }
    }

    /**
     * Mode 1 opens the dislike-reason panel for the given row and dims the list. Mode 0 closes it,
     * clears selectedPosition and ignores the second argument. Any other mode does nothing.
     */
    void setVoteMode(int mode, int _selectedPosition)
    {
        if (mode==1)
        {
            selectedPosition=_selectedPosition;
            View rl=findViewById(R.id.trl_votes);
            rl.setVisibility(View.VISIBLE);

            ListView l=findViewById(R.id.listView);
            l.setAlpha(0.3f);
        }
        if (mode==0)
        {
            selectedPosition=-1;
            View rl=findViewById(R.id.trl_votes);
            rl.setVisibility(View.INVISIBLE);

            ListView l=findViewById(R.id.listView);
            l.setAlpha(1.0f);

            // The four reason labels are reset to their idle colours, so a label turned red by a
            // previous pick does not stay red the next time the panel opens.
            TextView tdQW1=findViewById(R.id.text_qw_dis1); TextView tdQW2=findViewById(R.id.text_qw_dis2);
            TextView tdQW3=findViewById(R.id.text_qw_dis3); TextView tdQW4=findViewById(R.id.text_qw_dis4);
            tdQW1.setTextColor(Color.parseColor("#999999")); tdQW2.setTextColor(Color.parseColor("#999999"));
            tdQW3.setTextColor(Color.parseColor("#999999")); tdQW4.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Builds a new ToastHelper on each call and shows the message with the given drawable as its
     * icon.
     */
    public void showMessage (int what, String message)
    {
        ToastHelper tost = new ToastHelper();
        tost.init(this, getLayoutInflater(), true);
        tost.show(what, message);
    }


    /**
     * Creates a fresh adapter over the current arrays on every call instead of updating the old
     * one, so buildLists must have run first.
     */
    void refreshList()
    {
        // создаем адаптер
        ArrayAdapter<ListItems.Placeholder> adapter = new ArrayAdapter<ListItems.Placeholder>(this, R.layout.item_list,items)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled, so a reused view keeps whatever the previous row set on it.
                // That is why each branch below sets both of its cases explicitly.
                if (convertView == null) {
                    convertView=getLayoutInflater().inflate(R.layout.item_list, null);
                }
                UiHelper.applyFonts(SendActivity.this, convertView, fontSetting);
                ((TextView) convertView.findViewById(R.id.titleView)).setText(titles[position]);

                LinearLayout container = convertView.findViewById(R.id.qwst_container);
                if (answerHidden[position]) {
                    container.setBackgroundResource(R.drawable.backgroundanswerhidden);
                } else {
                    container.setBackgroundResource(R.drawable.backgroundanswershown);
                }
                ((TextView) convertView.findViewById(R.id.questionView)).setText(questions[position]);
                ((TextView) convertView.findViewById(R.id.answerView)).setText(answers[position]);
                final TextView yanswer = convertView.findViewById(R.id.yourAnswerView);
                yanswer.setText(yourAnswers[position]);
                // A hidden answer collapses the "your answer" line to zero height. The else branch
                // restores wrap-content, because a recycled row may still be collapsed.
                if (answerHidden[position]) {
                    android.widget.LinearLayout.LayoutParams params =
                        (android.widget.LinearLayout.LayoutParams)yanswer.getLayoutParams();
                    params.height = 0;
                    yanswer.setLayoutParams(params);
                } else {
                    yanswer.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                final TextView ratingView = convertView.findViewById(R.id.ratingView);
                ratingView.setText(ratings[position]);
                final TextView votesView = convertView.findViewById(R.id.votesView);
                votesView.setText(votes[position]);
                final ImageView likeBtn = convertView.findViewById(R.id.btn_like);
                final ImageView dislikeBtn = convertView.findViewById(R.id.btn_dislike);
                // The row's own vote dims the opposite button: 1 dims dislike, -1 dims like, and 0
                // leaves both at full opacity.
                int vote = myVotes[position];
                if (vote == 1) {
                    likeBtn.setAlpha(1.0f);
                    dislikeBtn.setAlpha(0.2f);
                } else if (vote == -1) {
                    likeBtn.setAlpha(0.2f);
                    dislikeBtn.setAlpha(1.0f);
                } else {
                    likeBtn.setAlpha(1.0f);
                    dislikeBtn.setAlpha(1.0f);
                }
                // Rows with no vote data (slot 0 not 1) override the rating and count just set
                // with dashes.
                if (!hasVotes[position]) {
                    ratingView.setText("-");
                    votesView.setText("Голосов: -");
                }

                return convertView;
            }
        };

        adapter.notifyDataSetChanged();

        lv.setAdapter(adapter);

        // Restores the first visible row and its pixel offset saved by the vote handlers; both are
        // 0 on first display.
        lv.setSelectionFromTop(listPosition,listOffset);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id)
            {
                // Tapping a row opens a web search for its question text, URL-encoded, in an
                // external app through ACTION_VIEW.
                Uri address=Uri.parse("https://yandex.ru/search/?text="+Uri.encode(questions[position]));
                Intent openLinkIntent = new Intent(Intent.ACTION_VIEW,address);
                startActivity(openLinkIntent);

                Sound.play(Sound.clickSound);
            }
        });
    }



    /**
     * Close handler for the reason panel; it greys the cancel label and closes the panel at once,
     * with no delay.
     */
    public void k_dclos(View V)
    {
        TextView tdQW=findViewById(R.id.text_qw_dis4);
        tdQW.setTextColor(Color.parseColor("#cccccc"));
        setVoteMode(0,0);
    }

    public void k_list_dislike(View V)
    {

        // The buttons sit inside the row layout, so the row position is found from the button's
        // parent view.
        int pos = lv.getPositionForView((View) V.getParent());
        Sound.play(Sound.clickSound);
        // Only a row with no vote yet (0) opens the reason panel; otherwise a toast says it was
        // already rated.
        if (myVotes[pos]==0)
        {
            setVoteMode(1,pos);
        }
        else
        {
            showMessage(R.drawable.benevile,"Вы уже оценили этот вопрос");
        }

    }

    public void k_list_like(View V)
    {
        int pos = lv.getPositionForView((View) V.getParent());
        Sound.play(Sound.clickSound);
        if (myVotes[pos]==0)
        {
            // Marks the row as liked by this user and adds one to the screen's positive count,
            // which raises both the rating and the vote total after the rebuild.
            ratingHistory[pos*10+5]=1;
            ratingHistory[pos*10+6]+=1;

            // The scroll position must be read before refreshList replaces the adapter, or it
            // would be lost.
            listPosition=lv.getFirstVisiblePosition();
            View v = lv.getChildAt(0);
            listOffset = (v == null) ? 0 : v.getTop();

            buildLists();
            refreshList();
            // The like is sent to the Logger only when the question text is non-null; the local
            // counts change either way.
            if (questions[pos]!=null)
            {
                Logger.getInstance().sendLike(questions[pos]);
                String str = "Отправили лайк вопросу: "+questions[pos];
                android.util.Log.d("t24", str);
            }
        }
        else
        {
            showMessage(R.drawable.benevile,"Вы уже оценили этот вопрос");
        }
    }


    /**
     * Reason 1 for a dislike. It records the vote for selectedPosition, sends it with reason code
     * 1, highlights the label red and closes the panel after 200 ms.
     */
    public void k_text_qw_dis1 (View V)
    {
        // A second tap on a row that already has a vote returns at once, so a dislike is never
        // counted twice.
        if (ratingHistory[selectedPosition*10+5]!=0) return;
        Sound.play(Sound.clickSound);
        TextView tdQW=findViewById(R.id.text_qw_dis1);
        tdQW.setTextColor(getResources().getColor(R.color.Red));
        if (selectedPosition!=-1)
        {
            Logger.getInstance().sendDislike(questions[selectedPosition],1);
            String str = "Отправили дизлайк вопросу: "+questions[selectedPosition];
            android.util.Log.d("t24", str);

            ratingHistory[selectedPosition*10+5]=-1;
            // Slot 5 becomes -1 for this user's vote, and the screen's negative count in slot 7
            // rises by one.
            ratingHistory[selectedPosition*10+7]+=1;

            listPosition=lv.getFirstVisiblePosition();
            View v = lv.getChildAt(0);
            listOffset = (v == null) ? 0 : v.getTop();

            buildLists();
            refreshList();
        }
        // The 200 ms delay leaves the red label visible briefly before setVoteMode(0,0) hides the
        // panel and resets the colours.
        new CountDownTimer(200, 200)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                setVoteMode(0,0);
            }
        }.start();
    }

    /**
     * Same as reason 1 but with reason code 2, and the send is skipped when the question text is
     * null.
     */
    public void k_text_qw_dis2 (View V)
    {
        if (ratingHistory[selectedPosition*10+5]!=0) return;
        Sound.play(Sound.clickSound);
        TextView tdQW=findViewById(R.id.text_qw_dis2);
        tdQW.setTextColor(getResources().getColor(R.color.Red));
        if (selectedPosition!=-1)
        {
            if (questions[selectedPosition]!=null)
            {
                Logger.getInstance().sendDislike(questions[selectedPosition],2);
                String str = "Отправили дизлайк вопросу: "+questions[selectedPosition];
                android.util.Log.d("t24", str);
            }

            ratingHistory[selectedPosition*10+5]=-1;
            ratingHistory[selectedPosition*10+7]+=1;

            listPosition=lv.getFirstVisiblePosition();
            View v = lv.getChildAt(0);
            listOffset = (v == null) ? 0 : v.getTop();

            buildLists();
            refreshList();
        }
        new CountDownTimer(200, 200)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                setVoteMode(0,0);
            }
        }.start();
    }

    /**
     * Same as reason 1, sending reason code 3.
     */
    public void k_text_qw_dis3 (View V)
    {
        if (ratingHistory[selectedPosition*10+5]!=0) return;
        Sound.play(Sound.clickSound);
        TextView tdQW=findViewById(R.id.text_qw_dis3);
        tdQW.setTextColor(getResources().getColor(R.color.Red));
        if (selectedPosition!=-1)
        {
            Logger.getInstance().sendDislike(questions[selectedPosition],3);
            String str = "Отправили дизлайк вопросу: "+questions[selectedPosition];
            android.util.Log.d("t24", str);

            ratingHistory[selectedPosition*10+5]=-1;
            ratingHistory[selectedPosition*10+7]+=1;

            listPosition=lv.getFirstVisiblePosition();
            View v = lv.getChildAt(0);
            listOffset = (v == null) ? 0 : v.getTop();

            buildLists();
            refreshList();
        }
        new CountDownTimer(200, 200)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                setVoteMode(0,0);
            }
        }.start();
    }

    /**
     * Cancel choice: no vote is recorded; it greys the label and closes the panel after the same
     * 200 ms delay.
     */
    public void k_text_qw_dis4 (View V)
    {
        TextView tdQW=findViewById(R.id.text_qw_dis4);
        tdQW.setTextColor(Color.parseColor("#cccccc"));
        Sound.play(Sound.clickSound);

        new CountDownTimer(200, 200)
        {
            public void onTick(long millisUntilFinished)
            {
            }
            public void onFinish()
            {
                setVoteMode(0,0);
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //Отрисовка интерфейса
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        fontSetting=getIntent().getExtras().getInt("setting_font");

        // Fills all 1001 slots of both history arrays. Slot u is read from the extra whose key
        // ends in u+10, and a missing extra gives null or 0.
        for (int u=0;u<=1000;u++)
        {
            questionHistory[u]=getIntent().getStringExtra("QWEST_HISTORY"+String.valueOf(u+10));
            ratingHistory[u]=getIntent().getIntExtra("RATING_HISTORY"+String.valueOf(u+10),0);
        }
        // Must be read before buildLists, which sizes every array from recordCount.
        recordCount=getIntent().getIntExtra("iNQ",0);

        // The reason panel starts hidden until a dislike button opens it.
        View rl=findViewById(R.id.trl_votes);
        rl.setVisibility(View.INVISIBLE);

        buildLists();

        //отрисовка списка
        refreshList();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back returns the histories, including the votes added here, as the activity result and
        // then closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            int u=0;
            Intent i=new Intent();
            while (u<=1000)
            {
                // These keys use the plain slot index u, with no added offset.
                i.putExtra("QWEST_HISTORY"+String.valueOf(u),questionHistory[u]);
                i.putExtra("RATING_HISTORY"+String.valueOf(u),ratingHistory[u]);
                u+=1;
            }
            setResult(RESULT_OK, i);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
