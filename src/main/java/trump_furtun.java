/*
 * Runs a card fortune-telling game in a Swing window after the license check in password. start
 * loads up to 54 serialized Card objects from files named 1 to 54, lays out eight card buttons
 * beside a deck button, and wires the deck. Each deck click reveals the next slot, counted by
 * static cnm, and attaches a click handler. Clicking that slot picks a random remaining card,
 * removes it from CardList and shows its image, and moving the mouse over it then shows its text.
 * The restart button empties the slots, reloads the list and resets cnm.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class trump_furtun extends JFrame {//アプリを動かすメインになるクラス

	private static final long serialVersionUID = 1948991492768841498L;
	final int TEXT_AREA_ROWS = 5;
	final int TEXT_AREA_COLUMNS = 50;
	final int CARD_WIDTH = 100;
	final int CARD_HIGHT = 150;
	/**
	 * Highest slot index; loops run with <= so there are eight slots, 0 to 7.
	 */
	final int CARDS_NUM_MAX = 7;//占うカードの枚数。8枚占うなら7でforを回す
	final int CARD_READ_MAX = 54;
	Boolean[] flg = new Boolean[8];//0~7までカードを行動を判定するフラグ。0~7まで初期値はfalse。
	JFrame frame = new JFrame("トランプ占い");
	JPanel[] panelForSub = {new JPanel(),new JPanel(),new JPanel(),
			new JPanel(),new JPanel(),new JPanel(),new JPanel(),new JPanel()};
	JPanel panelForDeck = new JPanel();
	JPanel panelForMsg = new JPanel();
	JPanel panelForCards = new JPanel();
	JTextArea jtxt;
	CardModel[] cards = new CardModel[8];
	JButton deck;
	ImageIcon face = new ImageIcon("z01.gif");
	ArrayList<Card> CardList = new ArrayList<Card>();/*カードの情報を格納するためのリスト*/
	/**
	 * Number of cards left in CardList, used as the bound for random picks and kept equal to the
	 * list size.
	 */
	static int cdnm = 54;//カード総枚数
	/**
	 * Index of the next slot to reveal; 8 means every slot has been drawn.
	 */
	static int cnm = 0;/*カードを引いた順番を数えるやつ*/
	public static void main(String[] args) {
		// When the trial has expired this call blocks on the modal key dialog, so the game starts
		// only after a correct key.
		new password("PassDay.txt");/*試用期限とライセンスを確認してからゲームを始める*/
		trump_furtun tf = new trump_furtun();
		tf.start();			
	}
	void start(){
		CardListCreate();
		frame.setResizable(false);
		jtxt = new JTextArea(TEXT_AREA_ROWS,TEXT_AREA_COLUMNS);
		for(int i=0;i<=CARDS_NUM_MAX;i++){/*カードの配置数だけJButtonを作成*/
			cards[i] = new CardModel();
		}
		frame.setSize(680,480);
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		Container contentPane = frame.getContentPane();
		deck = new JButton();
		deck.setIcon(face);
		deck.setPreferredSize(new Dimension(CARD_WIDTH,CARD_HIGHT));
		deck.setContentAreaFilled(false);
		deck.setBorderPainted(false);
		panelForCards.setBackground(Color.GREEN);
		panelForDeck.setBackground(Color.GREEN);
		jtxt.setEditable(false);
		jtxt.setLineWrap(true);
		jtxt.setText("運命の分かれ道です。デッキから最高8枚まで札を引いてください。");
		panelForDeck.add(deck,BorderLayout.CENTER);
		defalteTableSet();
		CardsCreate();
		contentPane.add(panelForDeck,BorderLayout.EAST);
		contentPane.add(panelForCards,BorderLayout.CENTER);
		panelForMsg.add(jtxt,BorderLayout.WEST);
		JButton newgame = new JButton("再起動");
		newgame.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				for(int n = 0; n <= CARDS_NUM_MAX;n++){
					cards[n].setIcon(null);
					cards[n].setEnabled(false);
					// Clearing the flag keeps mouse-motion handlers from showing text on an
					// emptied slot.
					cards[n].setCrdFrg(false);
					// Removing the old handler means a redrawn slot ends up with exactly one pick
					// handler from setButtonRoll2.
					for(ActionListener al : cards[n].getActionListeners()){/*前のゲームで付けた占いのアクションを外す*/
						cards[n].removeActionListener(al);
					}
				}
				// Clearing first means the reload starts from an empty list, so no card appears
				// twice; CardListCreate also recomputes cdnm.
				CardList.clear();
				CardList.trimToSize();
				CardListCreate();
				CardList.trimToSize();
				defalteTableSet();
				jtxt.setText("運命の分かれ道です。デッキから最高8枚まで札を引いてください。");
				// cnm is static, so it must be reset by hand for the new game.
				cnm = 0;
			}
			
		});
		panelForMsg.add(newgame,BorderLayout.EAST);
		contentPane.add(panelForMsg,BorderLayout.SOUTH);
		setButtonRoll1();
		frame.setVisible(true);
	}
	private void defalteTableSet(){
		/*全てのカードを配置する場所を使用されていない状態にする*/
		for(int i=0;i<=CARDS_NUM_MAX;i++){
			flg[i] = false;
		}
	}
	/**
	 * Reads files 1 to 54 from the working directory in order; the first failure ends the loop and
	 * keeps the cards read so far, and the filter admits only Card and java.lang classes.
	 */
	private void CardListCreate(){
		try {
			for(int i = 1; i <= CARD_READ_MAX;i++){
				FileInputStream	fis = new FileInputStream(Integer.toString(i));
				ObjectInputStream ois = new ObjectInputStream(fis);
				ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("Card;java.lang.*;!*"));
				CardList.add((Card) ois.readObject());
				ois.close();
				fis.close();
			}
		}catch (Exception e) {
			System.out.println("ファイルが存在しません");
			e.getStackTrace();
		}
		// Setting cdnm from the list size keeps random indexes in range even when fewer than 54
		// files load.
		cdnm = CardList.size();/*読み込めたカードの枚数から引く*/
	}
	private void setButtonRoll1(){/*これはデッキをクリックすることでカードを引くためのアクションを設定*/
		deck.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// Draws while cnm is 0 to 7; the ninth click only shows the limit message.
				if(cnm <= CARDS_NUM_MAX){
					cards[cnm].setIcon(face);/*このカードボタンに表面のカードアイコンをセット*/
					cards[cnm].setEnabled(true);/*クリックを有効にする*/
					cards[cnm].setCrdFrg(true);
					// The handler is bound before cnm is incremented, so it belongs to the slot
					// just revealed.
					setButtonRoll2(cards[cnm]);/*cards[]の配列としてのカードボタンを受け渡す*/
					cnm += 1;
					jtxt.setText("カードを引くか、引いたカードを占う運命に関する人や物を念じてクリックしてください。");
				}else{
					jtxt.setText("これ以上運命のカードを引けません。\n運命の分かれ道です。\n引いたカードを占う運命に関連する人や物を念じてクリックして下さい。");
				}
			}
		});
	}
	private void setButtonRoll2(CardModel cm){/*引いたカードの表面を用意*/
		/*渡されたカードボタンに対するアクションを設定（エフェクトというか効果と言うか）*/
		
			cm.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
					// Example: with cdnm 54 the index ranges from 0 to 53.
					int i = (int) (Math.random()*cdnm);
					try{
						// With an empty list, cdnm is 0 and i is 0, so get throws; the error is
						// printed and the slot stays clickable.
						Card cd = CardList.get(i);
						// Removing the card keeps it from being drawn twice in one game, and cdnm
						// is decremented to keep matching the list size.
						CardList.remove(i);
						CardList.trimToSize();
						cdnm -= 1;
						BufferedImage bf = BufferedImageCreate(cd.getCrdDsp());
						ImageIcon imgIcn = new ImageIcon();
						imgIcn.setImage(bf);
						// The picture is set as the disabled icon, so disabling the button both
						// shows the card and blocks further picks.
						cm.setDisabledIcon(imgIcn);
						cm.setEnabled(false);
						cm.addMouseMotionListener(new MouseMotionListener(){

							@Override
							public void mouseDragged(MouseEvent arg0) {
								
							}

							@Override
							public void mouseMoved(MouseEvent arg0) {
								// Text shows only for a slot that has been revealed (disabled) and
								// is still flagged.
								if(cm.isEnabled() != true && cm.getCrdFrg() == true){
									jtxt.setText(cd.getStr());
								}
							}
							
						});
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
	}
	/**
	 * The loaded image is drawn at the top-left of a 100×150 canvas, so any part beyond that size
	 * is cut off.
	 */
	private BufferedImage BufferedImageCreate(String fn){/*ファイルを読み込んで、BufferedImageのインスタンスを作成する*/
		File f = new File(fn);
		BufferedImage bf = null;
		try {
			bf = ImageIO.read(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		BufferedImage bfi = new BufferedImage(CARD_WIDTH,CARD_HIGHT,BufferedImage.TYPE_3BYTE_BGR);
		Graphics g = bfi.createGraphics();
		g.drawImage(bf,0,0,null);
		return bfi;
	}
	private void CardsCreate(){/*上下のJPanelにカードボタンを適度に振り分ける*/
		for(int i=0;i<=CARDS_NUM_MAX;i++){
			cards[i].setPreferredSize(new Dimension(CARD_WIDTH,CARD_HIGHT));
			cards[i].setBorderPainted(false);
			cards[i].setBackground(Color.GREEN);
			// Slot i goes to panel i/2, with even slots on top and odd slots below; for example
			// slot 5 goes to the bottom of panel 2. Each panel is added to panelForCards once, on
			// its odd slot.
			if(i%2==0){
				panelForSub[i/2].add(cards[i],BorderLayout.NORTH);
			}else{
				panelForSub[i/2].add(cards[i],BorderLayout.SOUTH);
				panelForCards.add(panelForSub[i/2],BorderLayout.WEST);
			}
		}
	}
}
