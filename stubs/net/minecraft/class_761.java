package net.minecraft;

// Stand-in for the game's WorldRenderer, written from the project's calls: its frustum.
public class class_761 {
    public class_4604 field_27740;

    public class_761(class_4604 frustum) {
        this.field_27740 = frustum;
    }
}
