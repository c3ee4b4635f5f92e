package com.lorroVel.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The start: launches the game on the stand-in phone and plays a touch script, one action a line
 * ("tap X Y", "drag X1 Y1 X2 Y2", "wait N" frames, "restart"; surface pixels, y down), printing
 * the screen shown after each line and, at the end, the saved progress.
 * Run: mvn -q test -Dtest=Play -Dtouches=examples/level1.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() throws Exception {
        String script = System.getProperty("touches");
        List<String> lines = script == null || script.isEmpty()
                ? Arrays.asList("wait 180") : Files.readAllLines(Paths.get(script));
        Phone phone = new Phone().launch();
        System.out.println("launch -> " + phone.screen().getClass().getSimpleName());
        for (String line : lines) {
            String[] word = line.trim().split("\\s+");
            switch (word[0]) {
                case "tap":
                    phone.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                    break;
                case "drag":
                    phone.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]),
                            Float.parseFloat(word[3]), Float.parseFloat(word[4]));
                    break;
                case "wait":
                    phone.frames(Integer.parseInt(word[1]));
                    break;
                case "restart":
                    phone.close();
                    phone.launch();
                    break;
                default:
                    continue;
            }
            System.out.println(line.trim() + " -> " + phone.screen().getClass().getSimpleName());
        }
        Chicken_Class game = phone.game();
        System.out.println("coins: " + game.getPiece());
        System.out.println("levels validated: " + game.getNiveauValid());
        System.out.println("stars: " + Arrays.toString(game.getAllEtoiles()));
        System.out.println("bonuses: " + Arrays.toString(game.getAllBonus()));
        phone.close();
    }
}
