/*
 * One ExpandableAdapter row: a title plus detail text, which may be styled CharSequence.
 */
package app.license;

public class SectionItem {
    public CharSequence detail;
    public String title;

    public SectionItem(String title, CharSequence detail) {
        this.title = title;
        this.detail = detail;
    }
}
