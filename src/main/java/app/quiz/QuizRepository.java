/*
 * Gives the app access to the quiz base. The constructor copies base.ag from the bundled assets
 * into app-private storage and opens it as a QuestionBank, which then serves both source numbers.
 * Callers pick a source and a section, and question numbers outside the valid range fall back to
 * question 1.
 */
package app.quiz;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class QuizRepository {
	
	private QuestionBank firstBank;
	private QuestionBank secondBank;
	private Context context;
	
	public QuizRepository(Context context) {
		
		this.context = context;
		copyAsset("base.ag");
		secondBank = new QuestionBank(context.getFileStreamPath("base.ag").getPath());
		// base.ag is the one base shipped, so both sources read it
		firstBank = secondBank;
	}
	
	private void copyAsset(String filename) {
		
		InputStream in;
		int size;
		
		try {
			File file = new File(context.getFileStreamPath(filename).getPath());
			
			in = context.getAssets().open("base/" + filename);
			size = in.available();
			// The copy is rewritten when it is missing or when its length differs from what
			// available() reports for the asset stream.
			if (!file.exists() || size != file.length()) {
				byte[] data = new byte[size];
				in.read(data);
		    
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
				fos.close();
			}
		    in.close();				
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Source 0 picks firstBank and any other value picks secondBank; here both hold the same bank.
	 */
	private QuestionBank getBank(int source) {
		
		if (source == 0)
			return firstBank;
		else
			return secondBank;
	}
	
	public int getCount(int source, int section) {
		
		QuestionBank bank = getBank(source);
		
		if (section >= 1 && section <= 15)
			return bank.getCount(section);
		else
			return 0;
	}
	
	public Question getQuestion(int source, int section, int number) {
		
		QuestionBank bank = getBank(source);
		
		if (section < 1 || section > 15)
			return null;
		else if (number < 1 || number > bank.getCount(section))
			return bank.readQuestion(section, 1);
		else
			return bank.readQuestion(section, number);
	}
}
