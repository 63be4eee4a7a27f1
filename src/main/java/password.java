/*
 * Gates program start on a trial period and a license flag. The constructor creates C:\Time, and
 * on a first run writes a Calendar three days ahead into the named file. On later runs it reads
 * that date back, then reads a serialized license object from licenseTF.txt in the working
 * directory. Both reads go through ObjectInputFilters that admit only the listed classes. If the
 * date has passed and the license flag is false, a modal dialog stays up until the entered key
 * matches the license key, which sets and saves the flag, or the end button exits the program.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class password {/*パスワードを扱う*/
	JPasswordField pass1;
	final String LICENSE_FILE = "licenseTF.txt";
	final String DIR_PATH = "C:\\Time";//ライセンスの期限を記録するディレクトリ
	final String DAY_FILTER = "java.util.*;sun.util.calendar.*;java.lang.*;!*";
	final String LICENSE_FILTER = "license;java.lang.*;!*";
	/**
	 * Default license object; it stays in use when licenseTF.txt cannot be read.
	 */
	license ls = new license();
	JDialog jdlg;
	password(String flname){/*期限を記録するファイルがなければ作成
　　　　　　　　　　　　　　　　　そのファイルがあればライセンスの有効期限を確認*/
		File dir = new File(DIR_PATH);/*dirへライセンスの新規作成日を記録*/
		dir.mkdir();
		File dayfl = new File(DIR_PATH + "\\" +flname);
		PassDay pd = new PassDay();
		if(!dayfl.exists()){/*もしそのファイルが無ければ新しくファイルを作成する*/
			try{
				dayfl.createNewFile();
				Calendar t = Calendar.getInstance();
				// The trial ends three calendar days after the moment of the first run.
				t.add(Calendar.DATE, 3);
				pd.setPassDay(t);
				FileOutputStream fos = new FileOutputStream(dayfl);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				// The Calendar itself is written, not the PassDay holder, so the later read casts
				// straight back to Calendar.
				oos.writeObject(t);/*期限日を記録したインスタンスをファイルに書き込む*/
				oos.close();
				fos.close();
			}catch(IOException e){
				e.printStackTrace();
			}
		}else{/*もしそのファイルが存在していれば*/
			try{
				Calendar bfd = Calendar.getInstance();/*bfdに現在の日付を記録*/
				FileInputStream fis = new FileInputStream(DIR_PATH + "\\" +flname);
				ObjectInputStream ois = new ObjectInputStream(fis);
				// The filter admits java.util, sun.util.calendar and java.lang classes and rejects
				// everything else via !*, which covers a Calendar and the objects it holds.
				ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(DAY_FILTER));
				pd.setPassDay((Calendar)ois.readObject());
				ois.close();
				fis.close();
				/*設定済みのライセンス認証時期を読み込む*/
				try{/*licenseTF.txtから、ライセンスの認証状態を読み取る*/
					FileInputStream fis2 = new FileInputStream(LICENSE_FILE);
					ObjectInputStream ois2 = new ObjectInputStream(fis2);
					ois2.setObjectInputFilter(ObjectInputFilter.Config.createFilter(LICENSE_FILTER));
					// On any failure here the exception is swallowed and the default ls is kept.
					ls = (license)ois2.readObject();
				}catch(Exception e){
					System.out.println("ファイルが存在しません");
					e.getStackTrace();
				}
				// Expired only when the stored date is strictly earlier than now; a true license
				// flag skips the dialog even after expiry.
				if(pd.getPassDay().before(bfd)&&!ls.getFrg()){/*もしライセンスの期限が過ぎているならば*/
					jdlg = new JDialog();
					// Being modal, setVisible(true) blocks this constructor, so main does not
					// start the game until the dialog is hidden or the program exits.
					jdlg.setModal(true);
					jdlg.setLocationRelativeTo(null);
					// Closing the window does nothing, so only the two buttons can leave the
					// dialog.
					jdlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
					jdlg.add(BorderLayout.NORTH,new JLabel("ライセンスキーを入力して下さい"));
					pass1 = new JPasswordField(20);
					jdlg.add(BorderLayout.CENTER,pass1);
					JPanel jp = new JPanel();
					JButton jbe = new JButton("入力");
					jbe.addActionListener(new ActionListenerPass());
					jp.add(BorderLayout.WEST, jbe);
					JButton jbend = new JButton("終了");
					jbend.addActionListener(new ActionListenerEnd());
					jp.add(BorderLayout.EAST,jbend);
					jdlg.add(BorderLayout.SOUTH,jp);
					jdlg.setSize(300, 300);
					jdlg.pack();
					jdlg.setVisible(true);
				}
			}catch (FileNotFoundException e) {
				e.printStackTrace();
				}catch (IOException e){
					e.printStackTrace();
					}catch(ClassNotFoundException e){
						e.printStackTrace();
					}
		}
	}
	class ActionListenerPass implements ActionListener{
		public void actionPerformed(ActionEvent e){/*入力されたパスワードをライセンスキーと比較する*/
			char[] pass = pass1.getPassword();
			String password1 = new String(pass);
			// A wrong key does nothing and the dialog stays open for another try.
			if(password1.equals(ls.getLicense())){
				try{
					// The flag is set before writing so the saved file records the licensed state;
					// if the write fails the dialog stays open.
					ls.setFrg(true);
					FileOutputStream fos = new FileOutputStream(LICENSE_FILE);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(ls);/*パスワードがあっていた場合licenseTF.txtのフラグをtrueに*/
					oos.close();
					fos.close();
					jdlg.setVisible(false);
				}catch(IOException e1){
					e1.printStackTrace();
				}
			}
		}
	}
	class ActionListenerEnd implements ActionListener{
		public void actionPerformed(ActionEvent e){
			System.exit(0);
		}
	}
}
