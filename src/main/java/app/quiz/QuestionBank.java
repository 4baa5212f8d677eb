/*
 * Reads questions from a binary base file. setPath loads the section index from the start of the
 * file. readQuestion then seeks to a section's offset and decodes records one after another until
 * it reaches the requested number. Each read opens the file again, and every string passes through
 * Decryptor with the KeyStore key before being read as Cp1251. I/O failures are printed, and
 * readQuestion then returns null.
 */
package app.quiz;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

import crypto.Decryptor;

public class QuestionBank {
	
	private String path;
	private RecordIndex index = new RecordIndex();
	
	public QuestionBank(String path) {
		
		setPath(path);
	}

	private void loadIndex() {
		
		try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
			index.readFrom(file);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int getCount(int section) {
		
		if (section >= 1 && section <= 15)
			return index.getCount(section);
		else
			return 0;
	}

	public Question readQuestion(int section, int number) {
		
		if ((section < 1) || (section > 15) || (number < 1) || (number > getCount(section)))
			return null;
			
		try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
			Question q = new Question();
			int qPart = 0, qNum = 0;
			
			// Records vary in length, so reaching question n means decoding all n-1 records before
			// it.
			file.seek(index.getOffset(section));
			
			// Each record is the text (short length prefix) followed by four answers
			// (byte length prefix); the first answer is the correct one.
			while (true) {
				
				if (qPart == 0) {
					int length = file.readShort();
					byte[] buffer = new byte[length];
					file.read(buffer, 0, length);
					String s = new String(Decryptor.decrypt(buffer, KeyStore.getKey()), "Cp1251");
					q.setText(s);
				}
				else {
					int length = file.readByte();
					byte[] buffer = new byte[length];
					file.read(buffer, 0, length);
					String s = new String(Decryptor.decrypt(buffer, KeyStore.getKey()), "Cp1251");
					q.setAnswer(qPart, s);
					if (qPart == 1)
						q.setCorrectAnswer(s);
				}
					 
				// A record is complete after its fourth answer; for example, a request for number
				// 3 returns on the third completed record.
				if (++qPart > 4) {
					
					qPart = 0;
					if (++qNum == number) {
						q.setNumber(number);
						return q;
					}
				}
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public void setPath(String path) {
		
		this.path = path;
		// Changing the path reloads the index, so counts and offsets come from the new file.
		loadIndex();
	}
}
