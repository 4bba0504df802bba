package game.casino.poker.blackjack;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
