package app.profile2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import util.StringSplitter;

/**
 * Holds one player's stats. The text form is one field per line, in the order toString writes
 * them.
 */
public class PlayerProfile {
    private String name;
    private int wins, losses, draws, ties;
    private long savedAt;
    private int rank;
    private int gold;
    private int stars;
    private int cards;
    private int turns;

    public String getTitle() {
        return title;
    }

    public int getWins() {
        return wins;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    private String avatarUrl;
    private String title;
    private int level;
    private int xp;

    public int getLevel() {
        return level;
    }

    public long getSavedAt() {
        return savedAt;
    }

    public String getName() {
        return name;
    }

    public int getLosses() {
        return losses;
    }

    public int getDraws() {
        return draws;
    }

    public int getTurns() {
        return turns;
    }

    public int getCards() {
        return cards;
    }

    // Names under which ProfileStore.fillFromAccount reads lines 3, 4, 5, 7, 8, 9, 10 and 12.
    public int getWinsChemp() {
        return losses;
    }

    public int getWinsBs() {
        return draws;
    }

    public int getLikes() {
        return ties;
    }

    public int getRank() {
        return rank;
    }

    public String getCity() {
        return avatarUrl;
    }

    public String getAge() {
        return title;
    }

    public int isVip() {
        return level;
    }

    public int getMoney() {
        return gold;
    }

    public PlayerProfile() {
        name = "";
        wins = 0;
        losses = 0;
        draws = 0;
        ties = 0;
        savedAt = 0;
        rank = 0;
        avatarUrl = "";
        title = "";
        level = 0;
        xp = 0;
        gold=0;
        stars=0;
        cards=0;
        turns=0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each numeric setter trims its input. It stores 0 when the text is null, not a number, or
     * outside int range. For example, " 12 " gives 12 and "abc" gives 0.
     */
    public void setWins(String wins) {
        try {
            this.wins = Integer.valueOf(wins.trim());
        } catch (Exception ex) {
            this.wins = 0;
        }
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setXp(String xp) {
        try {
            this.xp = Integer.valueOf(xp.trim());
        } catch (Exception ex) {
            this.xp = 0;
        }
    }

    public void setLevel(String level) {
        try {
            this.level = Integer.valueOf(level.trim());
        } catch (Exception ex) {
            this.level = 0;
        }
    }
    public void setGold(String gold) {
        try {
            this.gold = Integer.valueOf(gold.trim());
        } catch (Exception ex) {
            this.gold = 0;
        }
    }

    /**
     * Same rule with a long, so values beyond int range are kept.
     */
    public void setSavedAt(String savedAt) {
        try {
            this.savedAt = Long.valueOf(savedAt.trim());
        } catch (Exception ex) {
            this.savedAt = 0;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        try {
            this.rank = Integer.valueOf(rank.trim());
        } catch (Exception ex) {
            this.rank = 0;
        }
    }

    public void setTies(String ties) {
        try {
            this.ties = Integer.valueOf(ties.trim());
        } catch (Exception ex) {
            this.ties = 0;
        }
    }

    public void setLosses(String losses) {
        try {
            this.losses = Integer.valueOf(losses.trim());
        } catch (Exception ex) {
            this.losses = 0;
        }
    }

    public void setDraws(String draws) {
        try {
            this.draws = Integer.valueOf(draws.trim());
        } catch (Exception ex) {
            this.draws = 0;
        }
    }

    public void setStars(String stars) {
        try {
            this.stars = Integer.valueOf(stars.trim());
        } catch (Exception ex) {
            this.stars = 0;
        }
    }

    public void setCards(String cards) {
        try {
            this.cards = Integer.valueOf(cards.trim());
        } catch (Exception ex) {
            this.cards = 0;
        }
    }

    public void setTurns(String turns) {
        try {
            this.turns = Integer.valueOf(turns.trim());
        } catch (Exception ex) {
            this.turns = 0;
        }
    }

    /**
     * UTF-8 is always supported in Java, so the declared exception is not raised in practice.
     */
    public void parseBytes(byte[] data) throws UnsupportedEncodingException {
        parse(new String(data, "UTF-8"));
    }

    /**
     * Fields are matched by position. Lines missing at the end leave the current values untouched,
     * so a 6-line text sets only name through savedAt. Lines past the 15th are ignored.
     */
    public void parse(String data) {
        ArrayList<String> items = StringSplitter.split(data, "\n");
        if (items.size() >= 1) {
            setName(items.get(0));
        }
        if (items.size() >= 2) {
            setWins(items.get(1));
        }
        if (items.size() >= 3) {
            setLosses(items.get(2));
        }
        if (items.size() >= 4) {
            setDraws(items.get(3));
        }
        if (items.size() >= 5) {
            setTies(items.get(4));
        }
        if (items.size() >= 6) {
            setSavedAt(items.get(5));
        }
        if (items.size() >= 7) {
            setRank(items.get(6));
        }
        if (items.size() >= 8) {
            setAvatarUrl(items.get(7));
        }
        if (items.size() >= 9) {
            setTitle(items.get(8));
        }
        if (items.size() >= 10) {
            setLevel(items.get(9));
        }
        if (items.size() >= 11) {
            setXp(items.get(10));
        }
        if (items.size() >= 12) {
            setGold(items.get(11));
        }
        if (items.size() >= 13) {
            setStars(items.get(12));
        }
        if (items.size() >= 14) {
            setCards(items.get(13));
        }
        if (items.size() >= 15) {
            setTurns(items.get(14));
        }

    }

    /**
     * Writes the 15 fields in the order parse and LocalProfileStore read them, each ending in a
     * newline. Reordering here breaks both readers.
     */
    @Override
    public String toString() {
        String s="";
        s+=name+"\n";
        s+=wins+"\n";
        s+=losses+"\n";
        s+=draws+"\n";
        s+=ties+"\n";
        s+=savedAt+"\n";
        s+=rank+"\n";
        s+=avatarUrl+"\n";
        s+=title+"\n";
        s+=level+"\n";
        s+=xp+"\n";
        s+=gold+"\n";
        s+=stars+"\n";
        s+=cards+"\n";
        s+=turns+"\n";
        // Added as a 16th line that neither reader uses.
        s+=0;

        return s;
    }
}
