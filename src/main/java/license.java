/*
 * Serializable holder of a license key string and a flag, where only the flag has a setter.
 */
import java.io.Serializable;

public class license implements Serializable {/*ライセンスの認証状態を保持するクラス*/

	private static final long serialVersionUID = 3384027614932015817L;
	private String License;/*licenseTF.txtが持ってくるライセンスキー*/
	private boolean Frg;/*キーが一致したらtrue*/

	public String getLicense() {
		return License;
	}
	public boolean getFrg() {
		return Frg;
	}
	public void setFrg(boolean frg) {
		Frg = frg;
	}
}
