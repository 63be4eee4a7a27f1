/*
 * Holds a trial deadline Calendar behind a plain getter and setter.
 */
import java.util.Calendar;

public class PassDay {/*ライセンスの期限日を保持するクラス*/

	private Calendar PassDay;/*試用期間の期限日*/

	public Calendar getPassDay() {
		return PassDay;
	}
	public void setPassDay(Calendar passDay) {
		PassDay = passDay;
	}
}
