/*
 * Supplies the fixed key string, joined from four literal parts, that QuestionBank passes to
 * Decryptor.
 */
package app.quiz;

public abstract class KeyStore {

	public static String getKey() {
		
		String s = "";
		s = s + "Qdg5FyreH7KLver%#675gE42FG";
		s = s + "D5E4&jUfWgvy^4#5)_h5D3fc$6";
		s = s + "CnuTYeChjtyghuiMdKJ%3K3DRs";
		s = s + "ASR55FghyhRTEdfvhuTRvcbhju";
		
		return s;
	}
}
