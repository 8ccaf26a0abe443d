/*
 * Holds the launcher's list of character records behind one lazily created shared instance, along
 * with the record types for a character and its ban. Callers get the instance through getInstance
 * and read or assign characters directly, and the list stays null until some code assigns it.
 */
package com.telvinia.launcher.utils;

import android.annotation.SuppressLint;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public final class CharacterManager {
   public static CharacterManager instance;
   public List<CharacterInfo> characters = null;

   public static CharacterManager getInstance() {
      // The first call creates the instance, and every later call returns that same object.
      if (instance == null) {
         instance = new CharacterManager();
      }

      return instance;
   }

   @Keep
   @KeepClassMembers
   public static class BanInfo {
      public String banAdmin;
      public String banReason;
      public int banTime;

      @SuppressLint({"SimpleDateFormat"})
      public String getBanTimeAsString() {
         // banTime is in seconds, and multiplying by 1000L does the math in long, so 86400 becomes
         // 86400000 ms without int overflow.
         Date date = new Date(this.banTime * 1000L);
         SimpleDateFormat simpledateformat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
         return simpledateformat.format(date);
      }
   }

   @Keep
   @KeepClassMembers
   public static class CharacterInfo {
      public BanInfo banInfo;
      public int bank;
      public String business;
      public String flat;
      public String house;
      public int id;
      public int lastLogin;
      public int level;
      public int money;
      public int online;
      public int playedHours;
      public int serverId;
      public int skinId;
      public int[] spawn;
      public int subLevel;
      public int subLevelMax;
      public String userName;
      public int vehicleId;
   }
}
