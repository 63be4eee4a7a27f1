/*
 * Tests the trial and license check against real files under C:\Time, each test using its own file
 * name and deleting only what it created.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

public class passwordTest {/*試用期限とライセンスの確認のテスト。mainと同じくファイル名を渡して作る*/
	final String DIR_PATH = "C:\\Time";
	/**
	 * JUnit builds a new instance for each test, so this records whether the folder existed before
	 * that test ran.
	 */
	final boolean DIR_MADE = !new File(DIR_PATH).exists();/*このテストがフォルダを作るならtrue*/
	File dayfl;

	@After
	public void tearDown(){/*テストが作った物だけを消す*/
		if(dayfl != null){
			dayfl.delete();
		}
		if(DIR_MADE){
			new File(DIR_PATH).delete();
		}
	}
	@Test(timeout = 20000)
	public void mainChecksTheTrialThenOpensTheGame(){
		File fl = new File(DIR_PATH + "\\" + "PassDay.txt");
		Assume.assumeFalse(fl.exists());/*使っている試用期限のファイルには触らない*/
		// Set only after the assumption passes, so a skipped test never deletes an existing
		// deadline file.
		dayfl = fl;
		trump_furtun.main(new String[0]);
		assertTrue(dayfl.exists());
		boolean shown = false;
		for(Frame f : Frame.getFrames()){
			if("トランプ占い".equals(f.getTitle()) && f.isShowing()){
				shown = true;
				f.dispose();
			}
		}
		assertTrue(shown);
	}
	@Test(timeout = 20000)
	public void trialStartsRecordTheDeadlineAndOpenNoDialog() throws Exception{
		dayfl = new File(DIR_PATH + "\\" + "trialTest.txt");
		assertNull(new password("trialTest.txt").jdlg);
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream(dayfl));
		Calendar t = (Calendar)ois.readObject();
		ois.close();
		Calendar three = Calendar.getInstance();
		three.add(Calendar.DATE, 3);
		// The saved deadline must be three days ahead, within one minute of slack.
		assertTrue(Math.abs(three.getTimeInMillis() - t.getTimeInMillis()) < 60000);
		assertNull(new password("trialTest.txt").jdlg);
	}
	@Test(timeout = 20000)
	public void expiredOpensTheKeyDialogAndAWrongKeyKeepsIt() throws Exception{
		dayfl = new File(DIR_PATH + "\\" + "expiredTest.txt");
		Calendar t = Calendar.getInstance();
		t.add(Calendar.DATE, -1);
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(dayfl));
		oos.writeObject(t);
		oos.close();
		// The constructor is expected to block while the key dialog is open, so it runs on its own
		// thread.
		Thread start = new Thread(() -> new password("expiredTest.txt"));
		start.start();
		JDialog dlg = null;
		// Polls every 50 ms until a showing dialog appears; the test timeout bounds the wait.
		while(dlg == null){
			Thread.sleep(50);
			for(Window w : Window.getWindows()){
				if(w instanceof JDialog && w.isShowing()){
					dlg = (JDialog)w;
				}
			}
		}
		assertNotNull(trump_furtunTest.find(dlg, cp -> cp instanceof JLabel && "ライセンスキーを入力して下さい".equals(((JLabel)cp).getText())));
		JPasswordField pass = (JPasswordField)trump_furtunTest.find(dlg, cp -> cp instanceof JPasswordField);
		JButton enter = (JButton)trump_furtunTest.find(dlg, trump_furtunTest.button("入力"));
		SwingUtilities.invokeAndWait(() -> {
			pass.setText("wrong-key");
			enter.doClick(0);
		});
		// Gives the rejected key time to be handled before checking that the dialog and the
		// constructor both stay open.
		Thread.sleep(200);
		assertTrue(dlg.isVisible());
		assertTrue(start.isAlive());
		// Hiding the dialog lets the constructor return, so join can finish.
		dlg.setVisible(false);
		start.join();
	}
}
