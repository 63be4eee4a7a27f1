/*
 * Holds one card's data, namely its number, the relative path of its picture and its meaning text,
 * as a Serializable object so each card can be read back from its own file.
 */
import java.io.Serializable;

public class Card implements Serializable {/* カードの情報を保持するクラス*/

	private static final long serialVersionUID = 5761258122463293027L;
	private int CrdNm;/*カードの数字*/
	private String CrdDsp;/*カード表示画像のファイルへの相対パス*/
	private String Str;/*カードが持つ人や物、概念的意味合いの文章*/
	
	public String getCrdDsp() {
		return CrdDsp;
	}
	public void setCrdDsp(String crdDsp) {
		CrdDsp = crdDsp;
	}
	public int getCrdNm() {
		return CrdNm;
	}
	public void setCrdNm(int crdNm) {
		CrdNm = crdNm;
	}
	
	public String getStr() {
		return Str;
	}
	public void setStr(String string) {
		Str = string;
	}
}
