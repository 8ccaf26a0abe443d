package xbet;

import java.util.List;

import model.Match;
import screens.Screen;

/** A section of the 1xBet menu; the match lists (line, live) take the matches the engine sends. */
public interface XBetScreen extends Screen {
    void complete(List<Match> matches);
}
