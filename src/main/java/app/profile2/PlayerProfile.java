/*
 * Holds one player's saved statistics and converts them to and from a newline-separated text form.
 * toString writes fifteen fields in a fixed order plus a closing 0, and parse, reached through
 * parseBytes for cloud data, reads them back by position; LocalProfileStore reads files in the
 * same order. Numeric setters take strings and fall back to 0 instead of failing, so a damaged or
 * missing value loads as 0 rather than throwing.
 */
package app.profile2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import util.StringSplitter;

public class PlayerProfile {
    private String name;
    private int wins, winsChemp, winsBs, likes;
    private long savedAt;
    private int rank;
    private int money;
    private int stars;
    private int cards;
    private int turns;

    public String getAge() {
        return age;
    }

    public int getWins() {
        return wins;
    }

    public String getCity() {
        return city;
    }

    private String city;
    private String age;
    private int vip;
    private int xp;

    public int isVip() {
        return vip;
    }

    public long getSavedAt() {
        return savedAt;
    }

    public String getName() {
        return name;
    }

    public int getWinsChemp() {
        return winsChemp;
    }

    public int getWinsBs() {
        return winsBs;
    }

    public int getTurns() {
        return turns;
    }

    public int getCards() {
        return cards;
    }

    public int getLikes() {
        return likes;
    }

    public int getRank() {
        return rank;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Gives every field a value, empty strings for the text fields and 0 for the numbers, so
     * toString of a profile that was never filled writes empty lines and zeros rather than the
     * text null.
     */
    public PlayerProfile() {
        name = "";
        wins = 0;
        winsChemp = 0;
        winsBs = 0;
        likes = 0;
        savedAt = 0;
        rank = 0;
        city = "";
        age = "";
        vip = 0;
        xp = 0;
        money=0;
        stars=0;
        cards=0;
        turns=0;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Trims before parsing, so " 12 " gives 12; a null argument, or text such as "12a" or
     * "3000000000", throws inside the try and leaves 0. The other int setters follow the same
     * pattern.
     */
    public void setWins(String wins) {
        try {
            this.wins = Integer.valueOf(wins.trim());
        } catch (Exception ex) {
            this.wins = 0;
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setXp(String xp) {
        try {
            this.xp = Integer.valueOf(xp.trim());
        } catch (Exception ex) {
            this.xp = 0;
        }
    }

    public void setVip(String vip) {
        try {
            this.vip = Integer.valueOf(vip.trim());
        } catch (Exception ex) {
            this.vip = 0;
        }
    }
    public void setMoney(String money) {
        try {
            this.money = Integer.valueOf(money.trim());
        } catch (Exception ex) {
            this.money = 0;
        }
    }

    /**
     * Parsed as a long, so values past the int range, such as 3000000000, are kept here.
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

    public void setLikes(String likes) {
        try {
            this.likes = Integer.valueOf(likes.trim());
        } catch (Exception ex) {
            this.likes = 0;
        }
    }

    public void setWinsChemp(String winsChemp) {
        try {
            this.winsChemp = Integer.valueOf(winsChemp.trim());
        } catch (Exception ex) {
            this.winsChemp = 0;
        }
    }

    public void setWinsBs(String winsBs) {
        try {
            this.winsBs = Integer.valueOf(winsBs.trim());
        } catch (Exception ex) {
            this.winsBs = 0;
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
     * UTF-8 is a charset every Java platform must support, so the declared exception does not
     * arise for this name.
     */
    public void parseBytes(byte[] data) throws UnsupportedEncodingException {
        parse(new String(data, "UTF-8"));
    }

    /**
     * Fields are filled by position only for as many items as the split yields; with fewer, the
     * later fields keep what they held before, such as the constructor's defaults. Items past the
     * fifteenth, including the trailing 0 written by toString, are ignored. A name, city or age
     * holding a newline would shift every later field by one.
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
            setWinsChemp(items.get(2));
        }
        if (items.size() >= 4) {
            setWinsBs(items.get(3));
        }
        if (items.size() >= 5) {
            setLikes(items.get(4));
        }
        if (items.size() >= 6) {
            setSavedAt(items.get(5));
        }
        if (items.size() >= 7) {
            setRank(items.get(6));
        }
        if (items.size() >= 8) {
            setCity(items.get(7));
        }
        if (items.size() >= 9) {
            setAge(items.get(8));
        }
        if (items.size() >= 10) {
            setVip(items.get(9));
        }
        if (items.size() >= 11) {
            setXp(items.get(10));
        }
        if (items.size() >= 12) {
            setMoney(items.get(11));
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
     * Each of the fifteen fields ends with a newline, and a bare 0 follows as a sixteenth line
     * that neither parse nor LocalProfileStore reads. For a blank profile the text is an empty
     * first line, six lines of 0, two empty lines for city and age, six more lines of 0 and the
     * closing 0.
     */
    @Override
    public String toString() {
        String s="";
        s+=name+"\n";
        s+=wins+"\n";
        s+=winsChemp+"\n";
        s+=winsBs+"\n";
        s+=likes+"\n";
        s+=savedAt+"\n";
        s+=rank+"\n";
        s+=city+"\n";
        s+=age+"\n";
        s+=vip+"\n";
        s+=xp+"\n";
        s+=money+"\n";
        s+=stars+"\n";
        s+=cards+"\n";
        s+=turns+"\n";
        s+=0;

        return s;
    }
}
