package com.quadevio.ieltswriting2;

/**
 * Holder for one other app: the id, the title, the drawable name of its image and its store URL.
 */
public class ProgramListModel {

    private int Id;
    private String Title;
    private String ImageName;
    private String Url;

    public void setId(int id) {
        Id = id;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public void setImageName(String imageName) {
        ImageName = imageName;
    }
    public void setUrl(String url) {
        Url = url;
    }

    public String getTitle() {
        return Title;
    }
    public String getImageName() {
        return ImageName;
    }
    public String getUrl() {
        return Url;
    }
}
