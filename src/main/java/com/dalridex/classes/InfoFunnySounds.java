/*
 * Holds one list entry: drawable resource ids for the item image and arrow, a display name, and
 * the soundIndex that the adapter compares with the last played sound.
 */
package com.dalridex.classes;

public class InfoFunnySounds {

    int SoundIcon;
    int NextIcon;
    int FunnyItemId;
    String Name;
    int soundIndex;

    public int getSoundIndex() {
        return soundIndex;
    }

    public void setSoundIndex(int soundIndex) {
        this.soundIndex = soundIndex;
    }

    public InfoFunnySounds() {
    }
    /**
     * This constructor leaves soundIndex at 0, so setSoundIndex must be called for entries to be
     * told apart by sound.
     */
    public InfoFunnySounds(int funnyItemId, String name,int SoundIcon, int NextIcon){
        this.FunnyItemId=funnyItemId;
        this.Name=name;
        this.SoundIcon=SoundIcon;
        this.NextIcon=NextIcon;
    }
    public void setFunnyItemId(int funnyItemId){
        this.FunnyItemId=funnyItemId;
    }
    public int getFunnyItemId() { return FunnyItemId; }
    public void setName(String name){this.Name=name; }
    public String getName() {
        return Name;
    }
    public void setSoundIcon(int soundIcon) { this.SoundIcon = soundIcon; }
    public int getSoundIcon() { return SoundIcon; }

    public void setNextIcon(int nextIcon) { this.NextIcon=nextIcon;}
    public int getNextIcon() {
        return NextIcon;
    }
}
