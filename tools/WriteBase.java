import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.quiz.KeyStore;
import crypto.Decryptor;

/**
 * Writes the question base in the format RecordIndex and QuestionBank read: an int version, a long
 * header size, fifteen pairs of an int count and a long offset, then each section's records, the
 * text (short length) and four answers (byte length, the right one first), each Cp1251 text
 * encrypted with the key. Run after a build:
 * java -cp target/classes tools/WriteBase.java tools/questions.txt src/main/assets/base/base.ag
 */
public class WriteBase {

	public static void main(String[] args) throws Exception {
		
		Charset cp1251 = Charset.forName("Cp1251");
		ByteArrayOutputStream[] sections = new ByteArrayOutputStream[15];
		int[] counts = new int[15];
		for (int i = 0; i < 15; i++)
			sections[i] = new ByteArrayOutputStream();
		
		for (String line : Files.readAllLines(Paths.get(args[0]))) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] parts = line.split("\\|");
			int section = Integer.parseInt(parts[0]) - 1;
			DataOutputStream out = new DataOutputStream(sections[section]);
			for (int part = 1; part <= 5; part++) {
				byte[] data = Decryptor.decrypt(parts[part].getBytes(cp1251), KeyStore.getKey());
				if (part == 1)
					out.writeShort(data.length);
				else if (data.length < 128)
					out.writeByte(data.length);
				else
					throw new IllegalArgumentException("An answer must be under 128 bytes: " + parts[part]);
				out.write(data);
			}
			counts[section]++;
		}
		
		int headerSize = 4 + 8 + 15 * (4 + 8);
		try (DataOutputStream base = new DataOutputStream(new FileOutputStream(args[1]))) {
			base.writeInt(1);
			base.writeLong(headerSize);
			long offset = headerSize;
			for (int i = 0; i < 15; i++) {
				base.writeInt(counts[i]);
				base.writeLong(offset);
				offset += sections[i].size();
			}
			for (int i = 0; i < 15; i++)
				sections[i].writeTo(base);
		}
	}
}
