/*
 * Stores a PlayerProfile as a plain text file in the app's private storage, one field per line.
 * writeProfile writes the profile's toString output, and readProfile maps the first fifteen lines
 * back onto the profile's string setters in the same order, so both must stay in step with
 * PlayerProfile.toString. Both methods catch every exception, print its trace and carry on, so
 * callers never see a failure: a failed read returns a profile that is blank or only partly
 * filled.
 */
package app.profile2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class LocalProfileStore {
    private Context context;

    public LocalProfileStore(Context context) {
        this.context = context;
    }

    public PlayerProfile readProfile(String file) {
        PlayerProfile profile=new PlayerProfile();
        try {
            if (!new File(file).exists()) {

                // Counted from 1 so that line n selects field n; the sixteenth line written by
                // toString, and anything after it, matches no branch and is dropped.
                int lineNumber = 0;
                FileInputStream fis = context.openFileInput(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String read;
                while ((read = br.readLine()) != null) {
                    lineNumber += 1;
                    if (lineNumber == 1) profile.setName(read);
                    if (lineNumber == 2) profile.setWins(read);
                    if (lineNumber == 3) profile.setWinsChemp(read);
                    if (lineNumber == 4) profile.setWinsBs(read);
                    if (lineNumber == 5) profile.setLikes(read);
                    if (lineNumber == 6) profile.setSavedAt(read);
                    if (lineNumber == 7) profile.setRank(read);
                    if(lineNumber==8)profile.setCity(read);
                    if(lineNumber==9)profile.setAge(read);
                    if(lineNumber==10)profile.setVip(read);
                    if(lineNumber==11)profile.setXp(read);
                    if(lineNumber==12)profile.setMoney(read);
                    if(lineNumber==13)profile.setStars(read);
                    if(lineNumber==14)profile.setCards(read);
                    if(lineNumber==15)profile.setTurns(read);
                }
                br.close();
                isr.close();
                fis.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return profile;
    }
    /**
     * MODE_PRIVATE replaces any earlier content; try-with-resources closes the writer and then the
     * stream, which flushes the text.
     */
    public void writeProfile(String file, PlayerProfile profile) {
        try (FileOutputStream fos = context.openFileOutput(file, Context.MODE_PRIVATE);
             OutputStreamWriter osw = new OutputStreamWriter(fos)) {
            osw.write(profile.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
