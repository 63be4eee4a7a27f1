/*
 * A card button with an extra flag; a revealed card shows its meaning text only while this flag is
 * true.
 */
import javax.swing.JButton;

public class CardModel extends JButton{/*カードの状態を扱う*/

	private static final long serialVersionUID = -1858531911518584236L;
	
	Boolean CrdFrg = true;/*Iconの状態を保持する*/

	public Boolean getCrdFrg() {
		return CrdFrg;
	}
	public void setCrdFrg(Boolean crdFrg) {
		CrdFrg = crdFrg;
	}
}
