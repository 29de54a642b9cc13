package cn.valnodex.bean.old;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Farm data of one goods (greenhouse readings, health index, illnesses), as gson reads it.
 */
public class BreedData implements Serializable {
	private static final long serialVersionUID = 1L;

	private HealthIndex healthIndex;
	private HunnelInfo hunnelInfo;
	private List<Illness> illnesses = new ArrayList<Illness>();

	public HealthIndex getHealthIndex() {
		return healthIndex;
	}

	public HunnelInfo getHunnelInfo() {
		return hunnelInfo;
	}

	public List<Illness> getIllnesses() {
		return illnesses;
	}

	public boolean isIllnessExist() {
		return illnesses != null && illnesses.size() > 0;
	}

	public boolean isHealthIndexExist() {
		return healthIndex != null && healthIndex.getHealth() != null && healthIndex.getHealth().size() > 0;
	}

	/**
	 * Part of its holder's data, as gson maps it.
	 */
	public static class Health implements Serializable {
		private static final long serialVersionUID = 1L;

		private String healthNum;
		private String healthTime;

		public String getHealthNum() {
			return healthNum;
		}

		public String getHealthTime() {
			return healthTime;
		}
	}

	/**
	 * Part of its holder's data, as gson maps it.
	 */
	public static class HealthIndex implements Serializable {
		private static final long serialVersionUID = 1L;

		private String max;
		private String min;
		private List<Health> health = new ArrayList<Health>();

		public String getMax() {
			return max;
		}

		public String getMin() {
			return min;
		}

		public List<Health> getHealth() {
			return health;
		}
	}

	/**
	 * Part of its holder's data, as gson maps it.
	 */
	public static class HunnelInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private String airHumidity;
		private String airTemp;
		private String co2;
		private String dewpoint;
		private String illumination;
		private String soilHumidity;
		private String soilTemp;

		public String getAirHumidity() {
			return airHumidity;
		}

		public String getAirTemp() {
			return airTemp;
		}

		public String getCo2() {
			return co2;
		}

		public String getDewpoint() {
			return dewpoint;
		}

		public String getIllumination() {
			return illumination;
		}

		public String getSoilHumidity() {
			return soilHumidity;
		}

		public String getSoilTemp() {
			return soilTemp;
		}
	}

	/**
	 * Part of its holder's data, as gson maps it.
	 */
	public static class Illness implements Serializable {
		private static final long serialVersionUID = 1L;

		private String name;
		private String risk;

		public String getName() {
			return name;
		}

		public String getRisk() {
			return risk;
		}
	}
}
