/*
 * Tests the fortune game table: a 54-card deck, drawing into eight slots, revealing, hover text
 * and restart, with each test starting a fresh game through start() and disposing its frame
 * afterwards.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.function.Predicate;

import javax.swing.Icon;
import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class trump_furtunTest {/*ゲーム画面のテスト。カードと画像はcards/から読む*/
	final String FIRST_MSG = "運命の分かれ道です。デッキから最高8枚まで札を引いてください。";
	trump_furtun tf;

	@Before
	public void setUp(){/*期限の確認が通った後にmainがするのと同じくstart()から始める*/
		// cnm is static and survives between tests, so it is reset before each new game.
		trump_furtun.cnm = 0;
		tf = new trump_furtun();
		tf.start();
	}
	@After
	public void tearDown(){
		tf.frame.dispose();
	}
	/**
	 * Depth-first search that tests each component before its children and returns the first
	 * match, or null when none matches.
	 */
	static Component find(Container c, Predicate<Component> p){/*条件に合う部品を探す*/
		for(Component cp : c.getComponents()){
			if(p.test(cp)){
				return cp;
			}
			if(cp instanceof Container){
				Component f = find((Container)cp, p);
				if(f != null){
					return f;
				}
			}
		}
		return null;
	}
	static Predicate<Component> button(String text){
		return cp -> cp instanceof JButton && text.equals(((JButton)cp).getText());
	}
	void hover(CardModel cm){
		// dispatchEvent delivers the move synchronously, so the text can be checked right after.
		cm.dispatchEvent(new MouseEvent(cm, MouseEvent.MOUSE_MOVED, 0, 0, 10, 10, 0, false));
	}
	Card revealed(ArrayList<Card> before){/*デッキから消えたカード*/
		// Mutates the given copy: removing every card still in the deck leaves exactly the one
		// taken out.
		before.removeAll(tf.CardList);
		assertEquals(1, before.size());
		return before.get(0);
	}
	@Test
	public void startLoadsEveryCardWithItsFace(){
		assertEquals(54, tf.CardList.size());
		for(Card cd : tf.CardList){
			// The face image path doubles as the failure message.
			assertTrue(cd.getCrdDsp(), new File(cd.getCrdDsp()).exists());
		}
	}
	@Test
	public void drawFillsTheSlotsInOrderUpToEight(){
		for(int i = 0; i <= 7; i++){
			assertNull(tf.cards[i].getIcon());
			tf.deck.doClick(0);
			assertSame(tf.face, tf.cards[i].getIcon());
			assertTrue(tf.cards[i].isEnabled());
		}
		// A ninth draw must leave the count at eight and print the limit message.
		tf.deck.doClick(0);
		assertEquals(8, trump_furtun.cnm);
		assertTrue(tf.jtxt.getText().startsWith("これ以上運命のカードを引けません"));
	}
	@Test
	public void revealShowsAFaceOnceAndTakesTheCardOut(){
		ArrayList<Card> before = new ArrayList<Card>(tf.CardList);
		tf.deck.doClick(0);
		tf.cards[0].doClick(0);
		assertFalse(tf.cards[0].isEnabled());
		Icon ic = tf.cards[0].getDisabledIcon();
		assertEquals(100, ic.getIconWidth());
		assertEquals(150, ic.getIconHeight());
		assertFalse(tf.CardList.contains(revealed(before)));
	}
	@Test
	public void hoverShowsTheMeaningOfARevealedCardOnly(){
		ArrayList<Card> before = new ArrayList<Card>(tf.CardList);
		tf.deck.doClick(0);
		tf.deck.doClick(0);
		tf.cards[0].doClick(0);
		String msg = tf.jtxt.getText();
		// Slot 1 is drawn but not revealed, so hovering it must leave the text unchanged.
		hover(tf.cards[1]);
		assertEquals(msg, tf.jtxt.getText());
		hover(tf.cards[0]);
		assertEquals(revealed(before).getStr(), tf.jtxt.getText());
	}
	@Test
	public void restartGivesAFreshTableAndAFullDeck(){
		tf.deck.doClick(0);
		tf.deck.doClick(0);
		tf.cards[0].doClick(0);
		((JButton)find(tf.frame, button("再起動"))).doClick(0);
		for(CardModel cm : tf.cards){
			assertNull(cm.getIcon());
			assertFalse(cm.isEnabled());
		}
		assertEquals(54, tf.CardList.size());
		assertEquals(0, trump_furtun.cnm);
		assertEquals(FIRST_MSG, tf.jtxt.getText());
		// Hovering an emptied slot must not replace the first message.
		hover(tf.cards[0]);
		assertEquals(FIRST_MSG, tf.jtxt.getText());
	}
	@Test
	public void drawRangeCoversEveryCardLeft(){
		assertEquals(tf.CardList.size(), trump_furtun.cdnm);
		tf.deck.doClick(0);
		tf.cards[0].doClick(0);
		assertEquals(tf.CardList.size(), trump_furtun.cdnm);
		((JButton)find(tf.frame, button("再起動"))).doClick(0);
		assertEquals(tf.CardList.size(), trump_furtun.cdnm);
		/*再起動の後も1回の占いで引くのは1枚だけ*/
		tf.deck.doClick(0);
		tf.cards[0].doClick(0);
		// 53 shows that restart refilled the deck and only one card left it.
		assertEquals(53, tf.CardList.size());
	}
}
