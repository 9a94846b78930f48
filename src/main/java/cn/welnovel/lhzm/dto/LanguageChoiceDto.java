/*
 * Holds a language label, whether it is the chosen entry, and a third string l, set through the
 * full constructor or through the setters.
 */
package cn.welnovel.lhzm.dto;

public class LanguageChoiceDto {
    private String language;
    private boolean isChoice;
    private String l;

    public LanguageChoiceDto(String language, boolean isChoice, String l) {
        this.language = language;
        this.isChoice = isChoice;
        this.l = l;
    }

    /**
     * Both strings stay null and isChoice stays false until the setters run.
     */
    public LanguageChoiceDto() {
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }
}
